/*
 * Shows a featured user card with a circular avatar, a nickname and a description, and implements
 * FeatureUserPresenter.IView so a presenter can fill it in. The presenter is supplied from outside
 * through setPresenter, and it decides what a click on the title, the user area or the attention
 * button means. This view only forwards those clicks and toggles visibility and text when asked.
 * No click listeners are set at inflation; they take effect only after resetClickEvent is called.
 */
package us.renbenix.cc.feed.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import us.renbenix.cc.R;
import us.renbenix.cc.common.network.NetWorkUtils;
import us.renbenix.cc.feed.presenter.FeatureUserPresenter;
import us.renbenix.cc.widget.CCImageLoaderView;
import us.renbenix.util.ViewUtils;

public class FeatureUserView extends FrameLayout implements FeatureUserPresenter.IView, View.OnClickListener {

    private View mTitle;
    private CCImageLoaderView mAvatar;
    private TextView mNickname;
    private TextView mDescription;
    private ImageView mAttention;

    private View mUserClickView;

    private FeatureUserPresenter mPresenter;

    public FeatureUserView(Context context) {
        super(context);
    }

    public FeatureUserView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FeatureUserView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setPresenter(FeatureUserPresenter presenter){
        mPresenter = presenter;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTitle = findViewById(R.id.id_feature_user_title);
        mAvatar = (CCImageLoaderView)findViewById(R.id.id_feature_user_avatar);
        // Circle display is switched on here, at inflation, before getAvatarView can hand the
        // avatar out.
        mAvatar.displayCircle();
        mNickname = (TextView)findViewById(R.id.id_feature_user_nickname);
        mDescription = (TextView)findViewById(R.id.id_feature_user_description);
        mAttention = (ImageView)findViewById(R.id.id_feature_user_attention);
        mUserClickView = findViewById(R.id.feature_user_parent);
    }

    @Override
    public void onClick(View v) {
        // The delay call runs before the network check, so it applies even when the click is then
        // dropped.
        ViewUtils.setDelayedClickable(v, 500);
        // With no network, or before a presenter is set, the click is ignored and this view gives
        // no feedback.
        if(NetWorkUtils.checkNetWorkStatus(v.getContext())){
            if(mPresenter != null){
                // Only the three views registered in resetClickEvent send clicks here, and any
                // other id falls through with no action.
                switch (v.getId()) {
                    case R.id.id_feature_user_title:
                        mPresenter.titleClick();
                        break;
                    case R.id.feature_user_parent:
                        mPresenter.userClick();
                        break;
                    case R.id.id_feature_user_attention:
                        mPresenter.attentionClick();
                        break;
                }
            }
        }
    }

    @Override
    public CCImageLoaderView getAvatarView(){
        return mAvatar;
    }

    @Override
    public void showNickNameView(boolean show) {
        showView(mNickname, show);
    }

    @Override
    public void setNickname(String nickname) {
        mNickname.setText(nickname);
    }

    @Override
    public void showUserDesc(boolean show) {
        showView(mDescription, show);
    }

    @Override
    public void setUserDesc(String desc) {
        mDescription.setText(desc);
    }

    /**
     * Calling this again is harmless, because setOnClickListener replaces the previous listener on
     * each of the three views.
     */
    @Override
    public void resetClickEvent() {
        mTitle.setOnClickListener(this);
        mUserClickView.setOnClickListener(this);
        mAttention.setOnClickListener(this);
    }

    /**
     * Hiding uses GONE, so a hidden nickname or description frees its space in the layout. The
     * visibility check skips redundant setVisibility calls.
     */
    private void showView(View view, boolean show) {
        if(show) {
            if (view.getVisibility() != VISIBLE) {
                view.setVisibility(VISIBLE);
            }
        } else {
            if(view.getVisibility() != GONE) {
                view.setVisibility(GONE);
            }
        }
    }
}

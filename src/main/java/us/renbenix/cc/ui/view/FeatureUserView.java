/*
 * A frame layout that shows a title, an avatar, a nickname, a description and an attention button,
 * and passes clicks on three of them to one FeatureUserClickListener. onFinishInflate looks up the
 * child views once, and every other method works on those fields. resetClickEvent and the text and
 * visibility setters must run after inflation; before that the fields are null. onClick picks the
 * callback by view id.
 */
package us.renbenix.cc.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import us.renbenix.cc.R;
import us.renbenix.cc.utils.ViewUtils;

public class FeatureUserView extends FrameLayout implements View.OnClickListener {

    private View mTitle;

    private View mUserClickView;

    private ImageView mAvatar;

    private TextView mNickname;

    private TextView mDescription;

    private ImageView mAttention;

    private FeatureUserClickListener mClickListener;

    public FeatureUserView(Context context) {
        super(context);
    }

    public FeatureUserView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FeatureUserView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ImageView getAvatarView() {
        return mAvatar;
    }

    @Override
    public void onClick(final View view) {
        // Hands the tapped view and a 500 ms delay to ViewUtils.setDelayedClickable before
        // dispatching; this call runs even when no listener is set, and ids other than the three
        // below are ignored.
        ViewUtils.setDelayedClickable(view, 500);

        if (mClickListener != null) {
            switch (view.getId()) {
            case R.id.main_title:
                mClickListener.onTitleClick();
                break;
            case R.id.user_info_area:
                mClickListener.onUserClick();
                break;
            case R.id.btn_attention:
                mClickListener.onAttentionClick();
                break;
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Lookups happen here and not in the constructors because children declared in the layout
        // XML only exist once inflation has finished.
        mTitle = findViewById(R.id.main_title);

        mAvatar = (ImageView) findViewById(R.id.avatar);
        mNickname = (TextView) findViewById(R.id.nick_name);

        mDescription = (TextView) findViewById(R.id.user_desc);
        mAttention = (ImageView) findViewById(R.id.btn_attention);

        mUserClickView = findViewById(R.id.user_info_area);
    }

    /**
     * Registers this view as the click listener for the title, the user info area and the
     * attention button; without this call onClick never fires.
     */
    public void resetClickEvent() {
        mTitle.setOnClickListener(this);
        mUserClickView.setOnClickListener(this);
        mAttention.setOnClickListener(this);
    }

    public void setFeatureUserClickListener(FeatureUserClickListener listener) {
        mClickListener = listener;
    }

    /**
     * setVisibility is only called when the state really changes; hiding uses GONE, so the view
     * also gives up its layout space.
     */
    private void showView(View v, boolean show) {
        if (show) {
            if (v.getVisibility() != View.VISIBLE) {
                v.setVisibility(View.VISIBLE);
            }
        } else if (v.getVisibility() != View.GONE) {
            v.setVisibility(View.GONE);
        }
    }

    public void setNickname(String nickname) {
        mNickname.setText(nickname);
    }

    public void setUserDesc(String desc) {
        mDescription.setText(desc);
    }

    public void showNickNameView(boolean show) {
        showView(mNickname, show);
    }

    public void showUserDesc(boolean show) {
        showView(mDescription, show);
    }

    public interface FeatureUserClickListener {
        void onUserClick();
        void onTitleClick();
        void onAttentionClick();
    }
}

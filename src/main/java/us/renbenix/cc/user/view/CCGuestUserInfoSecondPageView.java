/*
 * Fills the second guest info page with a blurred cover, nickname, location, designation and
 * signature. The fields are bound in onFinishInflate, so the setters are valid only after
 * inflation. Location and signature fall back to string resources when they are empty, while
 * nickname and designation are shown as given.
 */
package us.renbenix.cc.user.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import us.renbenix.cc.R;
import us.renbenix.cc.widget.CCGaussianBlurImageView;

/**
 *  来宾信息第二页  所有来宾在第二页采用统一布局
 */
public class CCGuestUserInfoSecondPageView extends RelativeLayout {

    @InjectView(R.id.gaussian_blur_blur_image)
    public CCGaussianBlurImageView mCoverIv;
    @InjectView(R.id.user_nick_name)
    public TextView mUserNameTv;
    @InjectView(R.id.user_location)
    public TextView mLocation;
    @InjectView(R.id.user_designation)
    public TextView mUserDesignation;
    @InjectView(R.id.user_signature)
    public TextView mSignatureTv;

    public CCGuestUserInfoSecondPageView(Context context) {
        super(context);
    }

    public CCGuestUserInfoSecondPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Until this call every field is null and every setter would fail.
        ButterKnife.inject(this);
    }

    public void setCover(String url) {
        // Blur is switched on before the url is handed over, so every cover set through this
        // method shows blurred.
        mCoverIv.setShowBlur(true);
        mCoverIv.setImageUrl(url);
    }

    public void setNickName(String name) {
        mUserNameTv.setText(name);
    }

    public void setLocation(String location) {
        // A null or empty location shows the loca_default resource instead of a blank line.
        if (TextUtils.isEmpty(location)) {
            mLocation.setText(R.string.loca_default);
        } else {
            mLocation.setText(location);
        }
    }

    public void setUserLv(String lv) {

    }

    public void setUserDesignation(String designation) {
        mUserDesignation.setText(designation);
    }

    public void setSignature(String signature) {
        // An empty signature shows user_signature_default. Otherwise the text is placed into the
        // user_signature format string.
        if (TextUtils.isEmpty(signature)) {
            mSignatureTv.setText(R.string.user_signature_default);
        } else {
            mSignatureTv.setText(getResources().getString(R.string.user_signature, signature));
        }
    }
}

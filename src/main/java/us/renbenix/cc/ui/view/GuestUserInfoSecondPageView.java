/*
 * Shows a guest user's second profile page: a cover image, nickname, location, signature and
 * designation. ButterKnife binds the fields in onFinishInflate, so every setter needs the view to
 * be inflated first. An empty location is replaced by a fallback string, and an empty signature by
 * empty text.
 */
package us.renbenix.cc.ui.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import us.renbenix.cc.R;
import us.renbenix.loader.RenbenixImageLoader;

public class GuestUserInfoSecondPageView extends RelativeLayout {


    /**
     * The ids here must equal the ones in the generated injector and in the inflated layout.
     */
    @InjectView(R.id.gaussian_blur_blur_image)
    public ImageView mCoverIv;

    @InjectView(R.id.user_nick_name)
    public TextView mUserNameTv;

    @InjectView(R.id.tv_location)
    public TextView mLocation;

    @InjectView(R.id.tv_user_signature)
    public TextView mSignatureTv;

    @InjectView(R.id.tv_user_designation)
    public TextView mUserDesignation;


    public GuestUserInfoSecondPageView(Context context) {
        super(context);
    }

    public GuestUserInfoSecondPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.inject(this);
    }

    public void setCover(String coverUrl) {
        // Loads the cover over an opaque black placeholder. Unlike the first page's setCover,
        // coverUrl is passed on without an emptiness check, and the last displayMode call passes
        // MODE_BLUR.
        RenbenixImageLoader.create(coverUrl)
                .displayMode(RenbenixImageLoader.MODE_PLAIN)
                .placeholder(new ColorDrawable(0xff << 24))
                .displayMode(RenbenixImageLoader.MODE_BLUR)
                .into(mCoverIv);
    }

    public void setNickName(String nickName) {
        mUserNameTv.setText(nickName);
    }

    public void setLocation(String location) {
        if (TextUtils.isEmpty(location)) {
           // A null or empty location shows the user_info_location_empty string instead.
           mLocation.setText(R.string.user_info_location_empty);
        } else {
            mLocation.setText(location);
        }
    }

    public void setSignature(String signature) {
        // A null or empty signature clears the text; any other value is inserted into the
        // user_info_signature format.
        if (TextUtils.isEmpty(signature)) {
            mSignatureTv.setText("");
        } else {
            mSignatureTv.setText(getResources().getString(R.string.user_info_signature, signature));
        }
    }

    public void setUserLv(String use) {}

    public void setUserDesignation(String userDesignation) {
        // The designation is shown exactly as given, with no fallback for null or empty values.
        mUserDesignation.setText(userDesignation);
    }

}

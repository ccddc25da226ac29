/*
 * Shows a guest user's first profile page: a cover image, a semi-transparent mask, a nickname and
 * a gender icon. ButterKnife binds the fields when inflation finishes, so the setters work only
 * after onFinishInflate has run.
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

public class GuestUserInfoFirstPageView extends RelativeLayout {

    @InjectView(R.id.iv_cover)
    public ImageView mCoverIv;

    @InjectView(R.id.iv_user_icon)
    public ImageView mMaskImage;

    @InjectView(R.id.tv_user_nick_name)
    public TextView mUserNameTv;

    @InjectView(R.id.iv_gender)
    public ImageView mGenderIv;


    public GuestUserInfoFirstPageView(Context context) {
        super(context);
    }

    public GuestUserInfoFirstPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Injection must come before setAlpha, which dereferences mMaskImage.
        ButterKnife.inject(this);
        setAlpha();
    }

    public void setAlpha() {
        // ImageView.setAlpha(int) takes 0 to 255, so 230 leaves the mask about 90 percent opaque.
        mMaskImage.setAlpha(230);
    }

    public void setCover(String coverUrl) {
        if (!TextUtils.isEmpty(coverUrl)) {
            // The last four characters are dropped before loading, so "abcdefgh" becomes "abcd". A
            // URL of one to three characters makes substring throw. A null or empty URL leaves the
            // cover unchanged.
            coverUrl = coverUrl.substring(0, coverUrl.length() - 4);
            RenbenixImageLoader.create(coverUrl)
                    .displayMode(RenbenixImageLoader.MODE_PLAIN)
                    .placeholder(new ColorDrawable(0xff << 24))
                    .into(mCoverIv);
        }
    }

    public void setGender(int gender) {
        // 0 hides the icon, 1 and 2 pick the male or female drawable, and any other value changes
        // nothing.
        switch (gender) {
            case 0:
                mGenderIv.setVisibility(GONE);
                break;
            case 1:
                mGenderIv.setImageResource(R.drawable.user_center_male);
                break;
            case 2:
                mGenderIv.setImageResource(R.drawable.user_center_female);
                break;

        }
    }

    public void setNickName(String nickName) {
        mUserNameTv.setText(nickName);
    }


}

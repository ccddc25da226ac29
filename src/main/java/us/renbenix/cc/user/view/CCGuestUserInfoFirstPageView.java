/*
 * Fills the first guest info page with an avatar, a nickname and a gender icon over a
 * semi-transparent mask. ButterKnife binds the public fields in onFinishInflate, so every setter
 * depends on inflation having finished. The setters are independent of one another and can be
 * called in any order.
 */
package us.renbenix.cc.user.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import us.renbenix.cc.R;
import us.renbenix.cc.sdk.model.user.CCUser;
import us.renbenix.cc.widget.CCImageLoaderView;

/**
 * 来宾信息第一页 所有来宾在第一页采用统一布局
 */
public class CCGuestUserInfoFirstPageView extends RelativeLayout{

    @InjectView(R.id.guest_user_info_first_page_avatar)
    public CCImageLoaderView mCoverIv;
    @InjectView(R.id.user_name)
    public TextView mUserNameTv;
    @InjectView(R.id.gender)
    public ImageView mGenderIv;
    @InjectView(R.id.mask_iv)
    public ImageView mMaskImage;

    public CCGuestUserInfoFirstPageView(Context context) {
        super(context);
    }

    public CCGuestUserInfoFirstPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // This must run before setAlpha, because setAlpha dereferences mMaskImage, which is null
        // until injection.
        ButterKnife.inject(this);

        setAlpha();
    }

    public void setAlpha() {
        // ImageView.setAlpha(int) takes values from 0 to 255, so 230 leaves the mask about 90
        // percent opaque.
        mMaskImage.setAlpha(230);
    }


    /**
     * A null or empty url leaves the current avatar untouched. Otherwise, a 20-character url, for
     * example, is loaded as its first 16 characters.
     */
    public void setCover(String url) {
        // 去掉地址末尾的四个字符后加载
        if(!TextUtils.isEmpty(url)) {
            String uri = url.substring(0, url.length() - 4);
            mCoverIv.setImageUrl(uri);
        }
    }

    public void setGender(int gender) {
        // SEX_SECRET hides the icon. A value that matches none of the three constants changes
        // nothing, and the male and female cases do not change visibility.
        switch (gender) {
            case CCUser.SEX_SECRET:
                mGenderIv.setVisibility(GONE);
                break;
            case CCUser.SEX_MALE:
                mGenderIv.setImageResource(R.drawable.common_male);
                break;
            case CCUser.SEX_FEMALE:
                mGenderIv.setImageResource(R.drawable.common_female);
                break;
        }
    }

    public void setNickName(String name) {
        mUserNameTv.setText(name);
    }

}

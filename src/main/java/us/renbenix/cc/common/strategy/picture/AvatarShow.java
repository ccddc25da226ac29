/*
 * Loads a user avatar into a CCImageLoaderView, rewriting the URL to ask for a square image when a
 * size was given. The view is left alone when it already shows the resulting URL; otherwise the
 * old bitmap is cleared and an empty avatar falls back to the default avatar drawable.
 */
package us.renbenix.cc.common.strategy.picture;

import android.text.TextUtils;

import java.util.Locale;

import us.renbenix.cc.R;
import us.renbenix.cc.widget.CCImageLoaderView;

public class AvatarShow implements IAvatarShow<CCImageLoaderView> {

    /**
     * Query suffix filled with width then height; size 92 yields ?imageView2/1/w/92/h/92.
     */
    private final static String SUFFIX = "?imageView2/1/w/%s/h/%s";
    protected int mWidth;
    protected int mHeight;

    /**
     * No size given: mWidth stays 0, so avatar URLs are used unchanged.
     */
    public AvatarShow() {
    }

    public AvatarShow(int size) {
        mWidth = size;
        mHeight = size;
    }

    @Override
    public void showAvatar(String avatar, CCImageLoaderView imageLoaderView) {
        if (mWidth > 0 && !TextUtils.isEmpty(avatar)) {

            // Drops the final four characters of the URL before the suffix is added; needs at
            // least four characters, or substring throws StringIndexOutOfBoundsException.
            avatar = avatar.substring(0, avatar.length() - 4);

            StringBuffer sb = new StringBuffer(avatar);
            String params = String.format(Locale.US, SUFFIX, mWidth, mHeight);
            sb.append(params);
            avatar = sb.toString();
        }

        // The same-URL check uses the rewritten URL, so it compares the sized form.
        if (!imageLoaderView.checkSameUrlShow(avatar)) {
            imageLoaderView.setImageBitmap(null);
            imageLoaderView.setDefaultImage(R.drawable.icon_user_avatar_default_92);
            if (!TextUtils.isEmpty(avatar)) {
                imageLoaderView.setImageUrl(avatar);
            } else {
                imageLoaderView.setImageResource(R.drawable.icon_user_avatar_default_92);
            }
        }
    }
}

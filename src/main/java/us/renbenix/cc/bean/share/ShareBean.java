/*
 * Carries what one share sends: title, summary, target link, an image path or URLs, the user's
 * name and an optional Bitmap. The class has no public setters; its Builder writes straight into
 * the one instance it holds, and build hands out that instance.
 */
package us.renbenix.cc.bean.share;

import android.graphics.Bitmap;

import java.util.ArrayList;

/**
 * What one share carries: title, text, link, picture and the sharing user's name. Built with
 * {@link Builder}.
 */
public class ShareBean {
    /**
     * Any field whose setter is never called stays null, and its getter returns that null as is.
     */
    private String title;
    private String summary;
    private String targetUrl;
    private String imagePath;
    private String userName;
    /**
     * The list is kept as the caller passed it, so later changes by the caller show through.
     */
    private ArrayList<String> imageUrls;
    private Bitmap bitmap;

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getUserName() {
        return userName;
    }

    public ArrayList<String> getImageUrls() {
        return imageUrls;
    }

    /** A picture in memory to share in place of the image file; none is set by the providers. */
    public Bitmap getBitmap() {
        return bitmap;
    }

    public static class Builder {
        /**
         * Every setter writes to this one bean, and build returns the bean itself, not a copy. A
         * setter called after build therefore changes the bean already handed out, and two builds
         * return the same object.
         */
        private final ShareBean bean = new ShareBean();

        public Builder setTitle(String title) {
            bean.title = title;
            return this;
        }

        public Builder setSummary(String summary) {
            bean.summary = summary;
            return this;
        }

        public Builder setTargetUrl(String targetUrl) {
            bean.targetUrl = targetUrl;
            return this;
        }

        public Builder setImagePath(String imagePath) {
            bean.imagePath = imagePath;
            return this;
        }

        public Builder setUserName(String userName) {
            bean.userName = userName;
            return this;
        }

        public Builder setImageUrls(ArrayList<String> imageUrls) {
            bean.imageUrls = imageUrls;
            return this;
        }

        public ShareBean build() {
            return bean;
        }
    }
}

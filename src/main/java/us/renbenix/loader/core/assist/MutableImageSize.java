package us.renbenix.loader.core.assist;

/**
 * A width and height in pixels that can be set once they are known, unlike Universal Image
 * Loader's ImageSize.
 */
public class MutableImageSize {

    private int mWidth;
    private int mHeight;

    public MutableImageSize(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    public void setWidth(int width) {
        mWidth = width;
    }

    public void setHeight(int height) {
        mHeight = height;
    }
}

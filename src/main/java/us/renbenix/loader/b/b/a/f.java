package us.renbenix.loader.b.b.a;

/**
 * A width and height in pixels that can be set once they are known: a() and b() read the width
 * and the height, b(int) and c(int) set them.
 */
public class f {

    private int mWidth;
    private int mHeight;

    public f(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    public int a() {
        return mWidth;
    }

    public int b() {
        return mHeight;
    }

    public void b(int width) {
        mWidth = width;
    }

    public void c(int height) {
        mHeight = height;
    }
}

// Stand-in for the native image SDK (the renderer is not rebuilt): a crop rectangle in the image's
// normalised coordinates, handed to the renderer in input bundles.
package us.renbenix.androidsdk;

import java.io.Serializable;

public class PGRect implements Serializable {
    private float x_1;
    private float y_1;
    private float x_2;
    private float y_2;

    public PGRect(float x_1, float y_1, float x_2, float y_2) {
        this.x_1 = x_1;
        this.y_1 = y_1;
        this.x_2 = x_2;
        this.y_2 = y_2;
    }

    public float getX_1() {
        return x_1;
    }

    public float getY_1() {
        return y_1;
    }

    public float getX_2() {
        return x_2;
    }

    public float getY_2() {
        return y_2;
    }

    public void setX_1(float x_1) {
        this.x_1 = x_1;
    }

    public void setY_1(float y_1) {
        this.y_1 = y_1;
    }

    public void setX_2(float x_2) {
        this.x_2 = x_2;
    }

    public void setY_2(float y_2) {
        this.y_2 = y_2;
    }
}

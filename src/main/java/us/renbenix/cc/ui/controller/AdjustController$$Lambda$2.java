/*
 * Binds an AdjustController and a Bitmap into a Runnable that, when run, passes that Bitmap to the
 * controller's _lambda$getMakeTiltShiftTask$489.
 */
package us.renbenix.cc.ui.controller;

import android.graphics.Bitmap;

final /* synthetic */ class AdjustController$$Lambda$2 implements Runnable {
    private final AdjustController arg$1;
    /**
     * The Bitmap reference is stored as given, not copied, so the controller sees the pixels as
     * they are when run() executes.
     */
    private final Bitmap arg$2;

    private AdjustController$$Lambda$2(AdjustController controller, Bitmap bitmap) {
        this.arg$1 = controller;
        this.arg$2 = bitmap;
    }

    private static Runnable get$Lambda(AdjustController controller, Bitmap bitmap) {
        return new AdjustController$$Lambda$2(controller, bitmap);
    }

    public static Runnable lambdaFactory$(AdjustController controller, Bitmap bitmap) {
        return new AdjustController$$Lambda$2(controller, bitmap);
    }

    @Override
    public void run() {
        this.arg$1._lambda$getMakeTiltShiftTask$489(this.arg$2);
    }
}

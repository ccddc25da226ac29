/*
 * Wraps an AdjustController as a Runnable whose run() calls the controller's _lambda$null$487, for
 * code that schedules work through the Runnable interface.
 */
package us.renbenix.cc.ui.controller;

final /* synthetic */ class AdjustController$$Lambda$4 implements Runnable {
    private final AdjustController arg$1;

    private AdjustController$$Lambda$4(AdjustController controller) {
        this.arg$1 = controller;
    }

    private static Runnable get$Lambda(AdjustController controller) {
        return new AdjustController$$Lambda$4(controller);
    }

    public static Runnable lambdaFactory$(AdjustController controller) {
        return new AdjustController$$Lambda$4(controller);
    }

    @Override
    public void run() {
        // Takes no arguments; only the controller reference is captured.
        this.arg$1._lambda$null$487();
    }
}

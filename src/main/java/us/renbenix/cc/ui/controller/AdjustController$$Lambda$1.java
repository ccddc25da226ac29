/*
 * Packages an AdjustController as a Runnable, so code that accepts a Runnable can later trigger
 * the controller's _lambda$selectAdjustTab$486; lambdaFactory$ builds each instance.
 */
package us.renbenix.cc.ui.controller;

final /* synthetic */ class AdjustController$$Lambda$1 implements Runnable {
    private final AdjustController arg$1;

    private AdjustController$$Lambda$1(AdjustController controller) {
        this.arg$1 = controller;
    }

    private static Runnable get$Lambda(AdjustController controller) {
        return new AdjustController$$Lambda$1(controller);
    }

    public static Runnable lambdaFactory$(AdjustController controller) {
        return new AdjustController$$Lambda$1(controller);
    }

    @Override
    public void run() {
        // Runs on whichever thread executes this Runnable, which need not be the thread that
        // created it.
        this.arg$1._lambda$selectAdjustTab$486();
    }
}

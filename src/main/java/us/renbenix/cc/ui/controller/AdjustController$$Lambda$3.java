/*
 * Adapts an AdjustController to the EditCallback interface, fixing a long at creation so each
 * onEditFinish call forwards that long, the int and the result object to _lambda$null$488.
 */
package us.renbenix.cc.ui.controller;

import us.renbenix.edit.sdk.core.EditCallback;

final /* synthetic */ class AdjustController$$Lambda$3 implements EditCallback {
    private final AdjustController arg$1;
    private final long arg$2;

    private AdjustController$$Lambda$3(AdjustController controller, long j) {
        this.arg$1 = controller;
        this.arg$2 = j;
    }

    private static EditCallback get$Lambda(AdjustController controller, long j) {
        return new AdjustController$$Lambda$3(controller, j);
    }

    public static EditCallback lambdaFactory$(AdjustController controller, long j) {
        return new AdjustController$$Lambda$3(controller, j);
    }

    @Override
    public void onEditFinish(int i, Object obj) {
        // The captured long goes first, ahead of the callback's own two arguments, matching the
        // order the controller method takes them.
        this.arg$1._lambda$null$488(this.arg$2, i, obj);
    }
}

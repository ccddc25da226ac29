/*
 * Result listener that prepareRender sets on on-screen sessions: it relays the result to the
 * caller's EditCallback when non-null and afterwards resets the owner's editCallback field to
 * null.
 */
package us.renbenix.edit.sdk.core;

import us.renbenix.edit.sdk.core.render.ResultListener;

class EditResultHandler implements ResultListener {

    final PGEditCoreApi owner;
    final EditCallback callback;

    EditResultHandler(PGEditCoreApi effectapi, EditCallback callback1) {
        owner = effectapi;
        callback = callback1;
    }

    @Override
    public void onResult(final int result, Object resultEntry) {
        if (callback != null) {
            callback.onEditFinish(result, resultEntry);
        }
        if (owner.editCallback != null) {
            owner.editCallback = null;
        }
    }

}

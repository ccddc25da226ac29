/*
 * Result listener for preview render sessions: it forwards the code and result object to the
 * caller's EditCallback when one was given, then clears the owner's editCallback field.
 */
package us.renbenix.edit.sdk.core;

import us.renbenix.edit.sdk.core.render.ResultListener;

class EditPreviewHandler implements ResultListener {

    final PGEditCoreApi owner;
    final EditCallback callback;

    EditPreviewHandler(PGEditCoreApi effectapi, EditCallback callback1) {
        owner = effectapi;
        callback = callback1;
    }

    @Override
    public void onResult(final int resultCode, Object resultInfo) {
        if (callback != null) {
            callback.onEditFinish(resultCode, resultInfo);
        }
        if (owner.editCallback != null) {
            owner.editCallback = null;
        }
    }

}

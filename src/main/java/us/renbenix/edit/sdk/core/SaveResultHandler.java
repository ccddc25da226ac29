/*
 * Listener for makeImage sessions: it saves the rendered file through ResultSaver with the
 * original data and effect key, notifies the caller, then deletes the temporary output file.
 */
package us.renbenix.edit.sdk.core;

import java.io.File;

import us.renbenix.edit.sdk.core.util.ResultSaver;
import us.renbenix.edit.sdk.core.render.ResultListener;

class SaveResultHandler implements ResultListener {

    final PGEditCoreApi owner;
    final Object originData;
    final String effectKey;
    final EditCallback callback;
    final String path;

    SaveResultHandler(PGEditCoreApi effectapi, Object originData1, String effectKey1, EditCallback callback1, String path1) {
        owner = effectapi;
        originData = originData1;
        effectKey = effectKey1;
        callback = callback1;
        path = path1;
    }

    @Override
    public void onResult(final int resultCode, Object resultEntry) {
        // The result entry must be the output path string; any other type throws
        // ClassCastException here.
        String filePath = (String)resultEntry;

        ResultSaver.save(originData, effectKey, filePath);
        if (callback != null) {
            // The caller receives the effect key, not the file path.
            callback.onEditFinish(resultCode, effectKey);
        }
        // 删除临时文件
        File file = new File(path);
        // Deleted last, after the save and the callback, so nothing can read path once this method
        // returns.
        if(file.exists()) {
            file.delete();
        }
    }

}

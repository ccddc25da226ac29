/*
 * Sends the CCComment stored under "content" in the task bundle to CCCommentApi.addComment and
 * blocks run until the API answers. The block works through a one-element flag that is set and
 * notified under the inherited lock. On success the server's comment and extra values are passed
 * to the inherited callback. On failure the callback gets a fixed message instead of the server's
 * error.
 */
package us.renbenix.cc.service.command;

import android.os.Bundle;

import us.renbenix.cc.sdk.api.CCApiCallback;
import us.renbenix.cc.sdk.api.comment.CCCommentApi;
import us.renbenix.cc.sdk.model.comment.CCComment;
import us.renbenix.cc.service.CCTask;

public class CCTaskUploadComment extends CCTask {

    @Override
    public void run() {
        Bundle inputBundle = getData();
        if (inputBundle == null || inputBundle.isEmpty()) {
            if (callback != null) {
                callback.onError("Upload comment task failed: input bundle is empty!");
            }
            return;
        }

        // containsKey only checks that the key is present. A key mapped to null passes this check
        // and fails later when the comment is read.
        if (!inputBundle.containsKey("content")) {
            if (callback != null) {
                callback.onError("Upload comment task failed: comment is empty!");
            }
            return;
        }

        inputBundle.getString("taskId");
        final CCComment comment = (CCComment) inputBundle.getSerializable("content");
        final boolean[] done = new boolean[1];
        // The photo id and type go through Integer.valueOf. The receiver's user id and the content
        // text are read through chained getters, so the comment, its receiver and its content must
        // all be non-null.
        CCCommentApi.addComment(Integer.valueOf(comment.getPhotoId()), Integer.valueOf(comment.getType()), comment.getReplyId(), comment.getReceiver().getUserId(), comment.getContent().getText(), new CCApiCallback<CCComment>() {
            @Override
            public void onResponse(CCComment result, Object... more) {
                // The flag is released before the result is forwarded, so run can return while the
                // callback is still running.
                synchronized (lock) {
                    done[0] = true;
                    lock.notify();
                }
                if (callback != null) {
                    callback.onResponse(result, more);
                }
            }

            @Override
            public void onError(String error) {
                synchronized (lock) {
                    done[0] = true;
                    lock.notify();
                }
                if (callback != null) {
                    // The server's error string is dropped, so callers always see the same text.
                    callback.onError("Upload comment failed!");
                }
            }
        });

        synchronized (lock) {
            try {
                // The loop guards against spurious wakeups. An interrupt ends the wait and run
                // returns without the result.
                while (!done[0]) {
                    lock.wait();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }


    }

}

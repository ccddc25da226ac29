/*
 * Sends the CCLike stored under "content" in the task bundle to CCCommentApi.addLike, using its
 * photo id and its sender's user id. It then blocks run until the API answers. The callback sets a
 * one-element flag under the inherited lock, and run waits on that lock. Success forwards the
 * server's like to the inherited callback, and errors are replaced with a fixed message.
 */
package us.renbenix.cc.service.command;

import android.os.Bundle;

import us.renbenix.cc.sdk.api.CCApiCallback;
import us.renbenix.cc.sdk.api.comment.CCCommentApi;
import us.renbenix.cc.sdk.model.user.CCLike;
import us.renbenix.cc.service.CCTask;

public class CCTaskUploadLike extends CCTask {

    @Override
    public void run() {
        Bundle inputBundle = getData();
        if (inputBundle == null || inputBundle.isEmpty()) {
            if (callback != null) {
                callback.onError("Upload like task failed: input bundle is empty!");
            }
            return;
        }

        // Only the key's presence is checked. A null value mapped to it passes here and fails when
        // getSender is called.
        if (!inputBundle.containsKey("content")) {
            if (callback != null) {
                callback.onError("Upload like task failed: comment is empty!");
            }
            return;
        }

        inputBundle.getString("taskId");
        final CCLike like = (CCLike) inputBundle.getSerializable("content");
        // The sender and its user must be non-null, because the user id is the only liker data
        // that is sent.
        CCLike.CCLiker liker = like.getSender();
        final boolean[] done = {false};
        // The photo id must be a numeric string. Otherwise Integer.parseInt throws
        // NumberFormatException before any request is made.
        CCCommentApi.addLike(Integer.parseInt(like.getPhotoId()), liker.getUser().getUserId(), new CCApiCallback<CCLike>() {
            @Override
            public void onResponse(CCLike result, Object... more) {
                // Setting the flag under the lock means a response that arrives before the wait
                // begins is still seen by the while check.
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
                    // The server's error text is discarded in favor of this fixed message.
                    callback.onError("Upload comment failed!");
                }
            }
        });

        synchronized (lock) {
            try {
                // The loop guards against spurious wakeups. An interrupt ends the wait and run
                // returns.
                while (!done[0]) {
                    lock.wait();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }


    }

}

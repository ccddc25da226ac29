/*
 * Event that carries the list position and the follow button view that was clicked; the
 * constructor does not set uid, so it stays null until setUid is called.
 */
package us.renbenix.cc.comment.event;

import android.view.View;

import com.renbenix.Camera360Lib.eventbus.BaseEvent;

public class OnClickCCCommitPageFollow extends BaseEvent {
    public int position;
    public View followBtn;
    private String uid;

    public OnClickCCCommitPageFollow(int position, View followBtn) {
        this.position = position;
        this.followBtn = followBtn;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}

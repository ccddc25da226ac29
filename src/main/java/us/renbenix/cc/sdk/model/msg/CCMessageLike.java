/*
 * Like message that adds the liking user and turns its own timestamp into a relative, readable
 * age.
 */
package us.renbenix.cc.sdk.model.msg;

import us.renbenix.cc.sdk.model.user.CCUser;
import us.renbenix.cc.sdk.utils.TimeFormatUtils;

public class CCMessageLike extends CCMessage<CCMessageLike> {
    private CCUser sender;

    public CCUser getSender() {
        return sender;
    }

    public void setSender(CCUser sender) {
        this.sender = sender;
    }

    public String getTimeForNow() {
        final long postTime = getDateTime();
        final long curTime = System.currentTimeMillis();

        // Passes the milliseconds elapsed since the like; a time in the future gives a negative
        // span.
        return TimeFormatUtils.refreshUpdatedAtValue(curTime - postTime);
    }

}

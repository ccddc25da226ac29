/*
 * Wraps either a feedback entry or a PGMessage in one type so that both kinds can be sorted
 * together by time. The type field decides which payload is read: the two feedback types use
 * feedbackData, and the Camera360 message type uses messageData.
 */
package renbenix.us.feedback.feedback;

import com.renbenix.Camera360Lib.log.GLogger;

import renbenix.us.feedback.feedback.message.PGMessage;

public class CMessage implements Comparable<CMessage> {
    public static final int TYPE_CAMERA360_MESSAGE = 2;
    public static final int TYPE_FEEDBACK = 1;
    public static final int TYPE_FEEDBACK_SEND = 0;
    public Camera360FeedbackData feedbackData;
    public PGMessage messageData;
    public int type;

    // Timestamp in seconds, used for ordering
    private long getTimeStamp() {
        if (this.type == TYPE_FEEDBACK || this.type == TYPE_FEEDBACK_SEND) {
            // Feedback time is divided by 1000 to match the seconds of messageData.timestamp;
            // 1500000 becomes 1500. Any unknown type falls back to the current time.
            return this.feedbackData.getTime() / 1000;
        }
        if (this.type == TYPE_CAMERA360_MESSAGE) {
            return this.messageData.timestamp;
        }
        return System.currentTimeMillis() / 1000;
    }

    @Override
    public int compareTo(CMessage another) {
        GLogger.i("CMessage", Long.toString(getTimeStamp()) + "-" + Long.toString(another.getTimeStamp()) + "=" + Long.toString(getTimeStamp() - another.getTimeStamp()));
        // Sorts ascending by seconds: 100 compared with 160 gives -60, so the first message comes
        // earlier, and messages in the same second compare equal.
        return (int) (getTimeStamp() - another.getTimeStamp());
    }
}

package renbenix.us.feedback.feedback;

import java.io.Serializable;
import java.util.Map;

/**
 * One feedback message: its text, who wrote it ("me" for the user), when, and its send status;
 * extra fields, when set, go with the upload.
 */
public class Camera360FeedbackData implements Serializable {

    private String message;
    private String name;
    private long time;
    private int status;
    private Map<String, String> extra;

    public Camera360FeedbackData() {
    }

    public Camera360FeedbackData(String message, String name, long time, int status) {
        this.message = message;
        this.name = name;
        this.time = time;
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Map<String, String> getExtra() {
        return extra;
    }
}

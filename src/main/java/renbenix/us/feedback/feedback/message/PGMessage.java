/*
 * One message record that defines its own ordering, identity and link target. Sorting puts the
 * newest timestamp first, and equality and hashing depend only on id, image_url and logic.
 * getInteractionUrl reads a target out of the logic text and falls back to that text when it
 * cannot.
 */
package renbenix.us.feedback.feedback.message;

import android.text.TextUtils;

import org.json.JSONObject;

public class PGMessage implements Comparable<PGMessage> {
    public String appName;
    public String type;
    public String text;
    public String desc;
    public String status;
    public String showStatus;
    public String logic;
    public String id;
    public String image_url;
    public String content_image_urls;
    public String link_texts;
    public long timestamp;
    public long version;
    public long expireTime;
    public long receiveTime;
    public boolean hasReaded = false;

    @Override
    public int compareTo(PGMessage pgMessage) {
        // Orders by descending timestamp: for 5 versus 3, 5 > 3 gives -1, so the message with
        // timestamp 5 sorts first.
        return timestamp > pgMessage.timestamp ? -1 : (timestamp == pgMessage.timestamp ? 0 : 1);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PGMessage message = (PGMessage) o;

        if (id != null ? !id.equals(message.id) : message.id != null) return false;
        if (image_url != null ? !image_url.equals(message.image_url) : message.image_url != null)
            return false;
        return !(logic != null ? !logic.equals(message.logic) : message.logic != null);

    }

    /**
     * Combines the same three fields that equals compares, counting null as 0, so equal messages
     * get equal hashes.
     */
    @Override
    public int hashCode() {
        int result = logic != null ? logic.hashCode() : 0;
        result = 31 * result + (id != null ? id.hashCode() : 0);
        result = 31 * result + (image_url != null ? image_url.hashCode() : 0);
        return result;
    }

    /**
     * Treats logic as a JSON object and returns its url value. If parsing fails or url is absent,
     * the raw logic is returned, so {"url":"x"} gives x while plain text comes back unchanged.
     */
    public String getInteractionUrl() {

        String url;
        String logicTmp = logic;
        try {
            JSONObject jsonObject = new JSONObject(logicTmp);
            url = jsonObject.get("url").toString();
            // Fall back to the raw logic string when the "url" value is empty
            if (TextUtils.isEmpty(url)) {
                url = logicTmp;
            }
        } catch (Exception e) {
            url = logicTmp;
        }
        return url;

    }


}

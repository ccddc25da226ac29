/*
 * Holds one message of the official helper as plain fields with getters and setters. The only
 * logic is getMessageTime, which turns the text time stamp into milliseconds; the stored string
 * itself is kept as given.
 */
package us.renbenix.cc.sdk.api.msg.bean;

import android.text.TextUtils;
import us.renbenix.cc.sdk.model.CCBean;
import us.renbenix.cc.sdk.model.album.CCPhoto;

/** A message of the official helper: a text, a link (H5 page or user) or a picture. "time" is in seconds, as text. */
public class CCOfficialBean extends CCBean<CCOfficialBean> {
    private int type;
    private String title;
    private String content;
    private String link;
    private String time;
    private CCPhoto.ETag pic;
    private CCPhoto bodies;

    /**
     * Returns true for any argument, so no message is rejected by content here.
     */
    @Override
    protected boolean isValid(CCOfficialBean obj) {
        return true;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public CCPhoto.ETag getPic() {
        return pic;
    }

    public void setPic(CCPhoto.ETag pic) {
        this.pic = pic;
    }

    public CCPhoto getBodies() {
        return bodies;
    }

    public void setBodies(CCPhoto bodies) {
        this.bodies = bodies;
    }

    /** The message time in milliseconds, 0 when unknown. */
    public long getMessageTime() {
        // Null and empty both give 0 before any parse is tried.
        if (TextUtils.isEmpty(time)) {
            return 0;
        }
        try {
            // Parsed as a double so fractional seconds survive until the multiply; e.g.
            // "1500000000.25" gives 1500000000250, and the cast drops anything below a
            // millisecond.
            return (long) (Double.parseDouble(time) * 1000);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}

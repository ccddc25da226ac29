package us.renbenix.cc.bean;

import android.text.TextUtils;
import java.io.Serializable;

/** A message of the official helper: a text, a link (H5 page or user), or a picture. "time" is in seconds, as text. */
public class OfficialBean implements Serializable {
    private int type;
    private String title;
    private String content;
    private String link;
    private String time;
    private Photo.ETag pic;
    private Photo bodies;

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

    public void setTime(String time) {
        this.time = time;
    }

    public Photo.ETag getPic() {
        return pic;
    }

    public void setPic(Photo.ETag pic) {
        this.pic = pic;
    }

    public Photo getBodies() {
        return bodies;
    }

    /** The message time in milliseconds, 0 when unknown. */
    public long getMessageTime() {
        if (TextUtils.isEmpty(time)) {
            return 0;
        }
        try {
            return (long) (Double.parseDouble(time) * 1000);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}

/*
 * Holds one topic as CCTagApi.getTopic delivers it: the topic's own fields plus a list of
 * TopicItemInfo, each an album with a reason and a picture. The outer fields have setters;
 * TopicItemInfo has getters only.
 */
package us.renbenix.cc.sdk.model.tag;

import java.io.Serializable;
import java.util.List;
import us.renbenix.cc.sdk.model.CCBean;
import us.renbenix.cc.sdk.model.album.CCAlbum;
import us.renbenix.cc.sdk.model.album.CCPhoto;

/** A topic: its title, text, picture and the albums recommended under it. */
public class CCTagTopic extends CCBean<CCTagTopic> {
    private String id;
    /**
     * A number kept as text; nothing here parses it.
     */
    private String num;
    private String title;
    private String desc;
    private CCPhoto.ETag pic;
    /**
     * Stays null unless set; nothing here substitutes an empty list.
     */
    private List<TopicItemInfo> items;

    /**
     * Returns true for any argument.
     */
    @Override
    protected boolean isValid(CCTagTopic obj) {
        return true;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public CCPhoto.ETag getPic() {
        return pic;
    }

    public void setPic(CCPhoto.ETag pic) {
        this.pic = pic;
    }

    public List<TopicItemInfo> getItems() {
        return items;
    }

    public void setItems(List<TopicItemInfo> items) {
        this.items = items;
    }

    /** An album recommended under a topic, and why. */
    public static class TopicItemInfo implements Serializable {
        private CCAlbum album;
        private String reason;
        /**
         * A picture of the item's own, separate from the topic's pic and from anything inside the
         * album.
         */
        private CCPhoto.ETag pic;

        public CCAlbum getAlbum() {
            return album;
        }

        public String getReason() {
            return reason;
        }

        public CCPhoto.ETag getPic() {
            return pic;
        }
    }
}

/*
 * Groups a user's recent photos with the photo count, whether the viewer follows that user, and a
 * source code telling which side the photos came from. ActiveListUser is a separate Serializable
 * record that pairs a user with a relation code, album, photo and fan counts and a recommendation
 * flag.
 */
package us.renbenix.cc.sdk.model.user;

import java.io.Serializable;
import java.util.List;

import us.renbenix.cc.sdk.model.CCBean;
import us.renbenix.cc.sdk.model.album.CCPhoto;

public class CCUserActiveList extends CCBean<CCUserActiveList> {

    //表示图片来源，102左边，101右边，0综合
    private int source;

    /**
     * The photos shown for the user; picCount is stored apart from this list and is not derived
     * from its size.
     */
    private List<CCPhoto> picList;

    private int picCount;

    private CCUser user;

    private boolean isFollow;

    public CCUser getUser() {
        return user;
    }

    public void setUser(CCUser user) {
        this.user = user;
    }

    public List<CCPhoto> getPicList() {
        return picList;
    }

    public int getPicCount() {
        return picCount;
    }

    public void setPicCount(int picCount) {
        this.picCount = picCount;
    }

    public void setPicList(List<CCPhoto> picList) {
        this.picList = picList;
    }

    public boolean isFollow() {
        return isFollow;
    }

    public void setFollow(boolean isFollow) {
        this.isFollow = isFollow;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }


    @Override
    protected boolean isValid(CCUserActiveList obj) {
        // Any non-null instance is valid, whatever its fields hold.
        return obj != null;
    }

    @Override
    public boolean isValid() {
        // Delegates to the one-argument form with this instance, which is never null, so it
        // returns true.
        return isValid(this);
    }

    /**
     * Serializable holder that pairs a user with its relation code, counts and a recommendation
     * flag; the flag is an int, not a boolean.
     */
    public static class ActiveListUser implements Serializable {
        private int relation;//与此用户的关系。2：自己；1：关注此人；0：粉丝；3：互相关注
        private int albumCount;
        private int picCount;
        private int fansCount;
        private int recommend;//是否推荐关注
        private CCUser user;

        public CCUser getUser() {
            return user;
        }

        public void setUser(CCUser user) {
            this.user = user;
        }

        public int getRelation() {
            return relation;
        }

        public void setRelation(int relation) {
            this.relation = relation;
        }

        public int getAlbumCount() {
            return albumCount;
        }

        public void setAlbumCount(int albumCount) {
            this.albumCount = albumCount;
        }

        public int getPicCount() {
            return picCount;
        }

        public void setPicCount(int picCount) {
            this.picCount = picCount;
        }

        public int getFansCount() {
            return fansCount;
        }

        public void setFansCount(int fansCount) {
            this.fansCount = fansCount;
        }

        public int getRecommend() {
            return recommend;
        }

        public void setRecommend(int recommend) {
            this.recommend = recommend;
        }
    }
}

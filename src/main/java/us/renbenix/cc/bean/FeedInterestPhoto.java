package us.renbenix.cc.bean;

import java.util.List;

/** A feed entry of the "interest_photo" kind: pictures picked for the user's interests. */
public class FeedInterestPhoto extends Feed {

    private List<Photo> pictures;

    public List<Photo> getPictures() {
        return pictures;
    }

    public void setPictures(List<Photo> pictures) {
        this.pictures = pictures;
    }
}

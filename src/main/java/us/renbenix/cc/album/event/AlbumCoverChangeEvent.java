package us.renbenix.cc.album.event;

/**
 * Posted on the event bus when the album's settings are saved (fromSetting): the new name,
 * description, join permission ("allow" or not) and, when a cover was picked, its local path, so
 * that the open album page shows them at once.
 */
public class AlbumCoverChangeEvent {
    private String imageUrl;
    private String allow;
    private boolean fromSetting;
    private String albumTitle;
    private String albumDesc;

    public String getImageUrl() { return imageUrl; }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
    public String getAllow() { return allow; }
    public void setAllow(String allow) { this.allow = allow; }
    public boolean isFromSetting() { return fromSetting; }
    public void setFromSetting(boolean fromSetting) { this.fromSetting = fromSetting; }
    public String getAlbumTitle() { return albumTitle; }
    public void setAlbumTitle(String albumTitle) { this.albumTitle = albumTitle; }
    public String getAlbumDesc() { return albumDesc; }
    public void setAlbumDesc(String albumDesc) { this.albumDesc = albumDesc; }
}

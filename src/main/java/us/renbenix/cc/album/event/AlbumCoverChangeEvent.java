package us.renbenix.cc.album.event;

/* TEMP: to be written for real from its callers (placeholder so that the start compiles). */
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

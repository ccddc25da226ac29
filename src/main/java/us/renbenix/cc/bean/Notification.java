/*
 * Holds one notification: a type string, two time strings, the sender and the related Photo. Only
 * serverTime can be changed through this class; the other fields have getters only.
 */
package us.renbenix.cc.bean;

import java.io.Serializable;

/** One notification: its kind, who sent it, the picture, and the times. */
public class Notification implements Serializable {
    private String type;
    private String dateTime;
    /**
     * Kept as text, unlike the double serverTime in Photo and Comment; callers parse it
     * themselves.
     */
    private String serverTime;
    private User sender;
    private Photo photo;

    public String getType() {
        return type;
    }

    public String getDateTime() {
        return dateTime;
    }

    public String getServerTime() {
        return serverTime;
    }

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }

    public User getSender() {
        return sender;
    }

    public Photo getPhoto() {
        return photo;
    }

}

package us.renbenix.cc.gallery.data.model;

import android.net.Uri;

/**
 * The photos taken with this app's camera, by the time they were taken ("tokenMillis"); the
 * albums leave them out. Nothing in the app provides them yet, so the list reads empty.
 */
public class C360Photo {
    public static final String AUTHORITY = "us.renbenix.cc.c360photo";
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/photo");
}

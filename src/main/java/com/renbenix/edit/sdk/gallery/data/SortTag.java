package com.renbenix.edit.sdk.gallery.data;

/**
 * A day heading of an album: its text and the index of its first photo.
 */
public class SortTag {
    public String name;
    public int index;
}

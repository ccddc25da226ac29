/*
 * Declares an empty class with no fields, methods or supertype.
 */
package us.renbenix.cc.feed.controller.fragment;

public class CCFeedAlbumFragment  {
}

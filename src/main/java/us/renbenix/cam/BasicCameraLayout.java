/*
 * Declares an empty package-private subclass of Root that adds no members.
 */
package us.renbenix.cam;

class BasicCameraLayout extends Root {
}

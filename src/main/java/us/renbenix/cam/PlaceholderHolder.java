/*
 * Declares an empty package-private class with no fields or methods.
 */
package us.renbenix.cam;

class PlaceholderHolder {
}

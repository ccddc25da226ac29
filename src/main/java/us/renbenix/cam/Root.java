package us.renbenix.cam;

/**
 * Base type of the camera layouts; it declares nothing of its own.
 */
class Root {
}

/*
 * Declares an empty final class with no fields or methods.
 */
package us.renbenix.cam;

public final class ReservedHolder {
}

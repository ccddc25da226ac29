/*
 * Declares an empty final class that holds no fields or methods.
 */
package us.renbenix.a;

public final class Core {
}

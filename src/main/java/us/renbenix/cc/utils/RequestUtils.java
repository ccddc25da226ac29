/*
 * Declares RequestUtils as a public class with no fields or methods.
 */
package us.renbenix.cc.utils;

public class RequestUtils {
}

package us.renbenix.cc.utils;

/**
 * StringUtils under the name the newer screens use (numToK and the other helpers are its own).
 */
public class StringUtil extends StringUtils {
}

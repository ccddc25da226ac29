package us.renbenix.cc.utils;

/**
 * The newer generation's names for the hashing of EncryptUtils: the md5 that signs requests and the qetag of a file.
 */
public class EncryptUtil {

    private EncryptUtil() {
    }

    public static String md5(String text) {
        return EncryptUtils.md5(text);
    }

    /** A password as the user center takes it: its md5. */
    public static String passwordMD5(String password) {
        return EncryptUtils.passwordMD5(password);
    }

    public static String getQETAG(String path) {
        return EncryptUtils.getQETAG(path);
    }
}

package us.renbenix.cc.utils;

import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * Request signing ("sig") and the upload key of a file (its qetag).
 */
public class EncryptUtils {
    private static final int BLOCK_SIZE = 4 * 1024 * 1024;

    private EncryptUtils() {
    }

    /**
     * The signature of a parameter set: the md5 of its key=value pairs in key order, joined with
     * '&', followed by the secret. Null values are left out.
     */
    public static String getSig(Map<String, String> params, String secret) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<String, String>(params).entrySet()) {
            if (e.getValue() == null) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        sb.append(secret);
        return md5(sb.toString());
    }

    /** A password as the user center takes it: its md5. */
    public static String passwordMD5(String password) {
        return md5(password);
    }

    /** The lower-case hex md5 of the UTF-8 text. */
    public static String md5(String text) {
        try {
            return hex(MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8")));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The qetag of a file: the sha1 of the file (of each 4 MB block's sha1 for larger files),
     * behind a marker byte, in url-safe Base64.
     *
     * @throws IllegalArgumentException when the file can't be read
     */
    public static String getQETAG(String path) {
        File file = new File(path);
        if (!file.isFile()) {
            throw new IllegalArgumentException("no file " + path);
        }
        try {
            InputStream in = new FileInputStream(file);
            try {
                MessageDigest all = MessageDigest.getInstance("SHA-1");
                byte[] buf = new byte[BLOCK_SIZE];
                int blocks = 0;
                byte[] last = null;
                int n;
                while ((n = readBlock(in, buf)) > 0) {
                    MessageDigest block = MessageDigest.getInstance("SHA-1");
                    block.update(buf, 0, n);
                    last = block.digest();
                    all.update(last);
                    blocks++;
                }
                byte[] tag;
                if (blocks <= 1) {
                    byte[] sha1 = last != null ? last : MessageDigest.getInstance("SHA-1").digest();
                    tag = new byte[sha1.length + 1];
                    tag[0] = 0x16;
                    System.arraycopy(sha1, 0, tag, 1, sha1.length);
                } else {
                    byte[] sha1 = all.digest();
                    tag = new byte[sha1.length + 1];
                    tag[0] = (byte) 0x96;
                    System.arraycopy(sha1, 0, tag, 1, sha1.length);
                }
                return Base64.encodeToString(tag, Base64.URL_SAFE | Base64.NO_WRAP);
            } finally {
                in.close();
            }
        } catch (IOException | NoSuchAlgorithmException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static int readBlock(InputStream in, byte[] buf) throws IOException {
        int total = 0;
        int n;
        while (total < buf.length && (n = in.read(buf, total, buf.length - total)) > 0) {
            total += n;
        }
        return total;
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}

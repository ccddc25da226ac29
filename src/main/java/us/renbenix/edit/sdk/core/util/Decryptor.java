package us.renbenix.edit.sdk.core.util;

import us.renbenix.edit.sdk.core.utils.DESEncrypt;

/**
 * Decrypts the edit SDK's manifest (DES, Base64 text). Throws when the text is missing or was not
 * made with the key.
 */
public class Decryptor {

    public static String decrypt(String content, String key) throws Exception {
        return DESEncrypt.decrypt(content, key);
    }
}

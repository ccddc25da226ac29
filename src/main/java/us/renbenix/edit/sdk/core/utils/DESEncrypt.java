package us.renbenix.edit.sdk.core.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES decryption of a Base64 text with the given password (its first eight bytes are the key).
 */
public class DESEncrypt {

    public static String decrypt(String content, String password) throws Exception {
        if (content == null || password == null) {
            throw new IllegalArgumentException("Nothing to decrypt");
        }
        DESKeySpec keySpec = new DESKeySpec(password.getBytes("UTF-8"));
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(keySpec));
        return new String(cipher.doFinal(Base64.decode(content, Base64.DEFAULT)), "UTF-8");
    }
}

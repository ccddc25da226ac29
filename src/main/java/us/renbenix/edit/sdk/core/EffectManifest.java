/*
 * Turns an encrypted manifest string into fields: decryptManifest decrypts it, parseManifest reads
 * the JSON fields and function keys into this object, and getEffectKey returns effectKey only when
 * both steps succeed and the manifest's bundleId equals the app's package name. An instance holds
 * what its last parse wrote, so the fields mean something only after decryptManifest returned
 * true.
 */
package us.renbenix.edit.sdk.core;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import us.renbenix.edit.sdk.core.util.Decryptor;

/**
 * 工具包 MANIFEST 读取工具
 */
class EffectManifest {

    private String effectKey;
    private String bundleId;
    private String pixel;
    private String version;
    private String validity;
    /**
     * Filled from the "key" of each object in the "function" array; entries are appended and never
     * cleared, so each successful parse on the same instance adds them again.
     */
    private List<String> functionKeys;
    private List<String> unusedKeys;

    /**
     * 构建 manifest
     */
    public EffectManifest() {
        functionKeys = new ArrayList();
        unusedKeys = new ArrayList();
    }

    /**
     * 包内解析,经过解密过的 Manifest
     *
     * @param manifest 解析的 Manifest
     * @return 是否解析成功
     */
    private boolean parseManifest(String manifest) {

        boolean flag = false;

        try {
            // Text that is not JSON or lacks any of the fields throws JSONException and the method
            // returns false; fields read before the failing one keep their new values.
            JSONObject object = new JSONObject(manifest);

            // 主 key
            effectKey = object.getString("effectKey");
            // id
            bundleId = object.getString("bundleId");
            // 像素
            pixel = object.getString("pixel");
            // 版本号
            version = object.getString("version");
            // 有效期
            validity = object.getString("validity");
            // 解析 key
            JSONArray arrays = object.getJSONArray("function");
            for (int i = 0; i < arrays.length(); i++) {
                JSONObject object2 = arrays.optJSONObject(i);
                String funcKey = object2.getString("key");
                functionKeys.add(funcKey);
            }
            flag = true;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * 解密并校验 manifest
     *
     * @param content 加密的 Manifest
     * @param context Context
     * @return 是否解密解析成功且包名匹配
     */
    public boolean decryptManifest(String content, Context context) {
        String manifest;
        try {
            // Any exception from decryption counts as failure, and parsing is not attempted.
            manifest = Decryptor.decrypt(content, "YOUR_MANIFEST_KEY");
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        boolean flag = parseManifest(manifest);

        // Parsing alone is not enough: the manifest must name this app's package, so a bundleId of
        // another package makes the result false.
        if (flag && context.getPackageName().equals(bundleId)) {
            return flag;
        } else {
            return false;
        }
    }

    /**
     * 获取 EffectKey
     *
     * @param content 加密的 Manifest
     * @return 解析出的 effectKey，失败时为空字符串
     */
    public String getEffectKey(String content, Context context) {
        boolean flag = decryptManifest(content, context);
        if (flag) {
            return effectKey;
        } else {
            // Failure is signalled by an empty string, not null, which PGEditCoreApi.getEffectKey
            // passes on to its callers.
            return "";
        }
    }

}

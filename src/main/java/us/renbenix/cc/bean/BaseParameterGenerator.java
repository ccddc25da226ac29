/*
 * Fills outgoing request parameters and signs them. addBaseParameters copies every non-null String
 * field declared on the SDK entity held by AppInitManager into the request. generateParameter then
 * builds a sorted list of key=value strings from the request's string parameters, joins it and
 * stores the MD5 of that text as the sig parameter. isNeedURLEncode uses the request host to
 * decide whether values are URL-encoded before signing. When addBaseParameters runs before
 * generateParameter, the copied entity fields are part of the signed set.
 */
package us.renbenix.cc.bean;

import android.text.TextUtils;

import java.lang.reflect.Field;
import java.net.URI;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import us.renbenix.a.a.RequestParams;
import us.renbenix.a.b.Options;
import us.renbenix.cc.data.constants.ApiConstant;
import us.renbenix.cc.data.manager.AppInitManager;
import us.renbenix.cc.utils.CollectionUtil;
import us.renbenix.cc.utils.EncryptUtil;
import us.renbenix.cc.utils.ValidateUtil;

public class BaseParameterGenerator implements Options {

    /**
     * Static, so every instance shares it and only one signature is computed at a time.
     */
    private static final Object sLock = new Object();

    @Override
    public void addBaseParameters(RequestParams params) {
        try {
            SdkEntity entity = AppInitManager.getInstance().getSdkEntity();
            Class<?> clazz = entity.getClass();
            Field[] fields = clazz.getDeclaredFields();
            for (Field field : fields) {
                // Needed to read private fields; getDeclaredFields only visits fields declared on
                // the entity's own class, not inherited ones.
                field.setAccessible(true);
                String fieldKey = field.getName();
                Object value = field.get(entity);
                // The exact class check keeps String values only, so null fields and numeric or
                // boolean fields are never sent.
                if (value != null && value.getClass() == String.class) {
                    params.put(fieldKey, (String) value);
                }
            }
        } catch (Exception e) {
            // A reflection failure is logged and any fields already put into params stay there.
            e.printStackTrace();
        }
    }

    @Override
    public RequestParams generateParameter(String url, RequestParams params) {
        try {
            synchronized (sLock) {
                boolean sigURLEncode = isNeedURLEncode(url);
                List<String> listParameter = getListParameters(sigURLEncode, params);
                if (ValidateUtil.isValidate(listParameter)) {
                    // Sorting makes the hash independent of map iteration order: entries b=1 and
                    // a=2 always become the list a=2, b=1 before joining.
                    Collections.sort(listParameter);
                    String str = CollectionUtil.join(listParameter);
                    if (!TextUtils.isEmpty(str)) params.put("sig", EncryptUtil.md5(str));
                }
            }
        } catch (Exception e) {
            // A failure here, including a malformed url, returns params without a new sig.
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Builds one key=value string per entry whose key is not empty, dropping exact duplicates; an
     * exception returns whatever was collected so far.
     */
    public List<String> getListParameters(boolean sigURLEncode, RequestParams params) {
        List<String> list = new ArrayList<>();
        try {
            Map<String, String> allParams = params.getStringParams();
            if (ValidateUtil.isValidate(allParams)) {
                for (Map.Entry<String, String> item : allParams.entrySet()) {
                    String key = item.getKey();
                    String value = item.getValue();
                    if (!TextUtils.isEmpty(key)) {
                        if (sigURLEncode) {
                            // URLEncoder turns a space into + and escapes reserved characters, so
                            // the value "a b&c" is signed as "a+b%26c".
                            value = URLEncoder.encode(value, "UTF-8");
                            // URLEncoder不转换*字符，这里单独将*转成%2A
                            if (!TextUtils.isEmpty(value)) value = value.replaceAll("\\*", "%2A");
                        }
                        String elem = key + "=" + value;
                        if (!list.contains(elem)) list.add(elem);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * True only when the url has a non-empty host that is not a suffix of either user-center host
     * constant; a url without a host gives false, and a malformed one makes URI.create throw to
     * the caller.
     */
    public boolean isNeedURLEncode(String url) {
        boolean needEncode = false;
        URI uri = URI.create(url);
        if (uri != null) {
            String host = uri.getHost();
            if (!TextUtils.isEmpty(host) && !ApiConstant.HOST_USER_CENTER_TEST.endsWith(host)
                    && !ApiConstant.HOST_USER_CENTER_RELEASE.endsWith(host)) {
                needEncode = true;
            }
        }
        return needEncode;
    }

}

/*
 * Base for API requests: subclasses validate parameters and turn the response JSON into a CCBean.
 * execute adds the shared app, device and user parameters, signs them, and sends them through
 * CCHttpRequest. The response string is parsed with or without the server time, depending on what
 * CCHttpRequest reports, and the subclass then extracts the result data and an extra Bundle for
 * the caller. mRequest holds only the latest request, so setTag and cancel act on that one and do
 * nothing before the first execute.
 */
package us.renbenix.cc.sdk.api;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.renbenix.Camera360Lib.log.GLogger;
import com.renbenix.Camera360Lib.utils.SystemUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;

import us.renbenix.cc.sdk.CCSdk;
import us.renbenix.cc.sdk.CCSdkPreference;
import us.renbenix.cc.sdk.model.CCBean;
import us.renbenix.cc.sdk.model.inform.CCInformBean;
import us.renbenix.cc.utils.EncryptUtils;

/**
 * 接口调用基类-- Child -- 继承实现
 * <p>
 * 注意：
 * 提供默认app信息参数，默认需要添加的参数信息，接口调用打印日志
 */
public abstract class CCBaseRequest<T> {

    private static final String SIG_KEY = "YOUR_SIG_KEY";

    private CCHttpRequest mRequest;

    public CCBaseRequest() {
    }

    public interface CCErrorMsgShow {
        /**
         * 显示错误信息
         *
         * @param msg 错误信息
         */
        void showErrorMsg(String msg);
    }

    /**
     * 参数校验，不符合api要求异常抛出
     *
     * @param param 网络请求参数
     * @throws IllegalArgumentException 异常抛出
     */
    protected abstract void paramValidCheck(Bundle param) throws IllegalArgumentException;

    /**
     * 网络响应数据转换
     *
     * @param result 响应json字符串
     * @return 数据值对象
     */
    protected CCBean parse(String result) {

        // Delegates with a server time of 0.0, for responses that carried none.
        return parse(result, 0.0);
    }

    /**
     * 网路响应数据转换,包括服务端时间
     *
     * @param result     网络响应数据
     * @param serverTime 服务端时间
     * @return 数据值对象
     */
    protected abstract CCBean parse(String result, double serverTime);

    /**
     * 网络数据实体对象取得请求需要的数据
     *
     * @param bean 强转
     * @return 请求需要的数据对象
     */
    protected abstract T getResultData(CCBean bean);

    /**
     * 网络数据实体对象取得请求需要的附带内容
     *
     * @param bean 强转
     * @return 附带内容
     */
    protected abstract Bundle getResultParam(CCBean bean);

    public void setTag(Object tag) {

        if (null != mRequest) {
            mRequest.setTag(tag);
        }
    }

    /**
     * 执行接口请求
     *
     * @param url         请求url
     * @param param       请求参数
     * @param callback 处理请求结果
     */
    public void execute(final String url, Bundle param, final CCApiCallback callback) {

        // Fails fast, before validation or any network work, when no app login key is set.
        if (TextUtils.isEmpty(CCSdk.getAppLoginKey())) {
            throw new IllegalArgumentException("Invalid app key!");
        }

        paramValidCheck(param);

        final Map<String, String> params = buildParam(param);

        GLogger.i("", "Get server execute:" + url);

        mRequest = new CCHttpRequest(url, params, new CCApiCallback<String>() {
            @Override
            public void onResponse(String result, Object... respParams) {

                boolean hasServerTime = false;
                double serverTime = 0.0;
                if (null != respParams && respParams.length > 0) {
                    // respParams follows CCHttpRequest's order: a Boolean flag, then the server
                    // time. A response without data sends no params and is parsed as a plain
                    // message.
                    hasServerTime = (Boolean)respParams[0];
                }

                if (hasServerTime) {
                    serverTime = (double)respParams[1];
                }

                CCBean bean;
                if (true == hasServerTime) {
                    bean = parse(result, serverTime);
                } else {
                    bean = parse(result);
                }

                if (null != callback) {
                    // getResultData and getResultParam both read the same parsed bean; the Bundle
                    // goes out as the single extra param.
                    callback.onResponse(getResultData(bean), getResultParam(bean));
                }
            }

            @Override
            public void onError(String msg) {

                if (null != callback) {
                    callback.onError(msg);
                }
            }
        });
        mRequest.execute();
    }

    public void cancel() {
        if (null != mRequest) {
            mRequest.cancel();
        }
    }

    /**
     * 组建接口请求及参数
     */
    protected Map<String, String> buildParam(Bundle param) {

        Map<String, String> params = new HashMap<>();

        //默认参数
        if (param != null) {
            // Bundle.getString returns null for a value that is not a String, so such keys are
            // sent with a null value.
            Set set = param.keySet();
            for (Object key : set) {
                String val = param.getString((String)key);
                params.put((String)key, val);
            }
        }

        //增加接口参数
        //1.服务提供
        params.put("appkey", CCSdk.getAppLoginKey());
        // The fixed parameters are put after the caller's, so they overwrite caller keys with the
        // same names.
        params.put("appName", CCSdk.getAppName());
        params.put("appVersion", CCSdk.getAppVersion());
        params.put("platform", CCSdk.getPlatform());
        params.put("locale", SystemUtils.getLocationInfo());
        params.put("systemVersion", Build.VERSION.RELEASE);
        params.put("device", Build.MODEL);
        params.put("cnet", "");
        params.put("deviceId", CCSdk.getDeviceId());
        params.put("eid", CCSdk.getDeviceId());
        params.put("channel", CCSdk.getChannel());
        params.put("cid", CCSdk.getCid());

        params.put("certType", "production");


        // Token and userId are added only when a user is logged in, so anonymous requests omit
        // both keys.
        if (null != CCSdkPreference.getUserToken()) {
            params.put("token", CCSdkPreference.getUserToken());
        }

        if (null != CCSdkPreference.getUserId()) {
            params.put("userId", CCSdkPreference.getUserId());
        }

        // The signature is computed from every entry put so far, so a parameter must be added
        // before this line to be covered by it.
        params.put("sig", EncryptUtils.getSig(params, SIG_KEY));

        return params;
    }

    public static void setmCCErrorMsgShow(CCErrorMsgShow mCCErrorMsgShow) {
    }

    /**
     * Returns a bean even on a JSON error: the trace is printed and a partly filled or empty bean
     * comes back.
     */
    protected CCInformBean getInform(String informResult) {
        CCInformBean ccInformBean = new CCInformBean();
        try {
            ccInformBean.parseJsonToObj(informResult);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ccInformBean;
    }
}

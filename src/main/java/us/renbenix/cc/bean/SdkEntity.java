/*
 * Collects the app, device and session values that go with a request, all as Strings, plus the
 * signpass text. Callers fill each field through its setter. Signpass has no setter and gets its
 * value only from makeSignPass, which turns a pair of coordinates into JSON with Gson. Any field
 * left unset stays null, and the object is Serializable, so it can be stored or passed on whole.
 */
package us.renbenix.cc.bean;

import com.google.gson.Gson;

import java.io.Serializable;

/** The app and device fields that every request of the newer generation's client carries (BaseParameterGenerator sends each String field under its own name). */
public class SdkEntity implements Serializable {
    private String appkey;
    private String appName;
    private String appVersion;
    private String platform;
    private String locale;
    private String systemVersion;
    private String device;
    private String eid;
    private String deviceId;
    private String channel;
    private String cid;
    private String userId;
    private String token;
    private String certType;
    /**
     * Holds JSON text, not a password: the Gson form of the SignPass that makeSignPass builds.
     */
    private String signpass;

    public String getAppkey() {
        return appkey;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public String getSystemVersion() {
        return systemVersion;
    }

    public void setSystemVersion(String systemVersion) {
        this.systemVersion = systemVersion;
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public String getEid() {
        return eid;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getCertType() {
        return certType;
    }

    public void setCertType(String certType) {
        this.certType = certType;
    }

    public String getSignpass() {
        return signpass;
    }

    /** Makes the location pass from the stored coordinates. */
    public void makeSignPass(String lon, String lat, String uid) {
        // A new SignPass on each call, so the last call's coordinates replace any earlier pass
        // whole.
        SignPass pass = new SignPass();
        // The coordinates stay the text the caller passed, and nothing here parses or checks them.
        // Gson with default settings leaves a null field out of its JSON.
        pass.setCoordinateLon(lon);
        pass.setCoordinateLat(lat);
        // A fresh Gson with default settings; its output replaces signpass.
        signpass = new Gson().toJson(pass);
    }
}

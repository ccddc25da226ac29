/*
 * Base for stored upload tasks. It keeps a task id, a timestamp, the serialized params string and
 * a callback, and each subclass supplies generateBundle, generateJson and parseParams so a task
 * can be saved as a params string and rebuilt from it. isValid checks only the timestamp and
 * params; subclasses add their own field checks.
 */
package us.renbenix.cc.service.model;

import android.os.Bundle;
import android.text.TextUtils;

import org.json.JSONException;

import us.renbenix.cc.sdk.model.CCBean;
import us.renbenix.cc.service.ITaskCallback;

public abstract class CCUploadTask<T extends CCUploadTask> extends CCBean<T> {

    private String tid;

    private long timeStamp;

    private String params;

    private int uploadType;

    /**
     * Leaves tid and params null and timeStamp 0, so isValid is false until they are set.
     */
    public CCUploadTask() {
    }

    public CCUploadTask(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public CCUploadTask(String tid, long timeStamp, String params) {
        this.tid = tid;
        this.timeStamp = timeStamp;
        this.params = params;
    }

    private ITaskCallback callback;

    public ITaskCallback getCallback() {
        return callback;
    }

    public void setCallback(ITaskCallback callback) {
        this.callback = callback;
    }


    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getParams() {
        return this.params;
    }

    /**
     * The base version stores nothing; subclasses replace it to store their generateJson output.
     */
    public void setParams() {
        // Nothing
    }

    public int getUploadType() {
        return uploadType;
    }

    public void setUploadType(int uploadType) {
        this.uploadType = uploadType;
    }

    /**
     * Stores the string as given, without parsing it.
     */
    public void setParams(String params) {
        this.params = params;
    }

    public abstract Bundle generateBundle();

    public abstract String generateJson();

    public abstract void parseParams(String params) throws JSONException;

    /**
     * For example, a timestamp of 0 or params of "" or null makes this false, whatever the
     * subclass fields hold.
     */
    protected boolean isValid(T obj) {
        return obj != null && 0 != obj.getTimeStamp() && !TextUtils.isEmpty(obj.getParams());
    }
}

/*
 * Wraps one like as an upload task. generateJson serializes the like into the params string,
 * parseParams fills a like back from that string when a stored task is rebuilt, and generateBundle
 * passes the like object under "content" with the task id.
 */
package us.renbenix.cc.service.model;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import us.renbenix.cc.sdk.model.user.CCLike;

public class CCUploadLikeTask extends CCUploadTask<CCUploadLikeTask> {

    private CCLike like;

    public CCUploadLikeTask(String tid, long timeStamp, String params) {
        super(tid, timeStamp, params);
        try {
            // A parse failure is printed and swallowed, so the task is still created.
            parseParams(params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public CCUploadLikeTask(CCLike like) {
        this.like = like;
    }

    @Override
    public void parseParams(String params) throws JSONException {
        // 目前用params生成的方式来实现
        if (like == null) {
            // A task rebuilt from params starts without a like, so an empty one is created before
            // parsing.
            like = new CCLike();
        }
        like.parseJsonToObj(params);
    }

    public void setParams() {
        setParams(generateJson());
    }

    public Bundle generateBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("taskId", getTid());
        bundle.putSerializable("content", like);
        return bundle;
    }

    public String generateJson() {
        // If serialization fails, "" is returned, and params stored from it then fail the base
        // isValid check.
        String json = "";
        try {
            JSONObject jsonObject = like.formJsonFromObj(like);
            json = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * No checks are added beyond the base timestamp and params rule.
     */
    @Override
    protected boolean isValid(CCUploadLikeTask obj) {
        return super.isValid(obj);
    }

    @Override
    public boolean isValid() {
        return isValid(this);
    }

}

/*
 * Wraps one comment as an upload task. generateJson serializes the comment into the params string,
 * parseParams fills a comment back from that string when a stored task is rebuilt, and
 * generateBundle hands the comment object itself to the command under "content" along with the
 * task id.
 */
package us.renbenix.cc.service.model;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import us.renbenix.cc.sdk.model.comment.CCComment;

public class CCUploadCommentTask extends CCUploadTask<CCUploadCommentTask> {

    private CCComment comment;

    /**
     * A parse failure is printed and not rethrown, so construction always succeeds.
     */
    public CCUploadCommentTask(String tid, long timeStamp, String params) {
        super(tid, timeStamp, params);
        try {
            parseParams(params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public CCUploadCommentTask(CCComment comment) {
        this.comment = comment;
    }

    @Override
    public void parseParams(String params) throws JSONException {
        // 目前用params生成的方式来实现
        if (comment == null) {
            // The stored-params constructor never sets a comment, so parseParams creates an empty
            // one before filling it.
            comment = new CCComment();
        }
        comment.parseJsonToObj(params);
    }

    public void setParams() {
        setParams(generateJson());
    }

    public Bundle generateBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("taskId", getTid());
        bundle.putSerializable("content", comment);
        return bundle;
    }

    public String generateJson() {
        // Serialization errors leave this empty, and an empty params string then fails the base
        // isValid check.
        String json = "";
        try {
            JSONObject jsonObject = comment.formJsonFromObj(comment);
            json = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Adds no checks beyond the base timestamp and params rule.
     */
    @Override
    protected boolean isValid(CCUploadCommentTask obj) {
        return super.isValid(obj);
    }

    @Override
    public boolean isValid() {
        return isValid(this);
    }

}

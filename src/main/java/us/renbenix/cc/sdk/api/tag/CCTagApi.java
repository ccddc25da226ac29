/*
 * Sends the request for one topic: the id goes into a Bundle under "id", and a GetTopic request
 * runs it against the topic endpoint and reports to the callback.
 */
package us.renbenix.cc.sdk.api.tag;

import android.os.Bundle;

import us.renbenix.cc.sdk.api.CCApiCallback;
import us.renbenix.cc.sdk.api.CCApiConstants;
import us.renbenix.cc.sdk.api.CCBaseRequest;
import us.renbenix.cc.sdk.model.tag.CCTagTopic;

/**
 * Topics: one topic with the albums recommended under it.
 */
public class CCTagApi {

    /**
     * Only static calls; no instances.
     */
    private CCTagApi() {
    }

    /**
     * Returns the started request, so the caller keeps a handle on it.
     */
    public static CCBaseRequest getTopic(String id, CCApiCallback<CCTagTopic> callback) {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        CCBaseRequest<CCTagTopic> request = new GetTopic();
        request.execute(CCApiConstants.API_TAG_GET_TOPIC, bundle, callback);
        return request;
    }
}

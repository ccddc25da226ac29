/*
 * Fetches one user's album photos and reports the result as an event on the event bus, not as a
 * return value. refreshPhotosByUser builds the parameters, adds the shared base fields and
 * signature, then queues the request. When it finishes, either the response callback or the error
 * callback posts a GetAlbumPhotosByUserId event of type 6.
 */
package us.renbenix.cc.data.model;

import com.android.volley.Request;
import com.android.volley.VolleyError;

import java.util.List;

import us.renbenix.cc.bean.event.CommentEvent;
import us.renbenix.cc.bean.network.HttpParams;
import us.renbenix.cc.bean.network.HttpResponse;
import us.renbenix.cc.bean.network.ResponseError;
import us.renbenix.cc.data.manager.EventBusManager;
import us.renbenix.cc.data.request.HttpGsonRequest;
import us.renbenix.cc.data.request.helper.RequestHelper;
import us.renbenix.cc.sdk.model.album.CCPhoto;

public class PhotoHolder {

    /**
     * Holds the most recent request only; each refresh call replaces it with a new one.
     */
    private HttpGsonRequest<List<CCPhoto>> mUserPhotos;

    public void refreshPhotosByUser(final String oid, String ts){

        HttpParams params = new HttpParams();
        params.put("oid", oid);
        params.put("ts", ts);
        params.put("len", 100);

        // Adds the app, device and login fields and a signature into this same params object
        // before the request is built from it.
        RequestHelper.addBaseParams(params);
        mUserPhotos = new HttpGsonRequest<List<CCPhoto>>(Request.Method.POST, "https://api.example/album/listPhotosByUserId", params) {

            @Override
            protected void onHttpResponse(HttpResponse<List<CCPhoto>> response, ResponseError error) {
                // Passes on the server's data and status as they arrived; unlike the error path,
                // no key is set here.
                CommentEvent.GetAlbumPhotosByUserId albumPhotosByUserId =  new CommentEvent.GetAlbumPhotosByUserId()
                        .setData(response.data)
                        .setCode(response.status)
                        .setType(6);
                EventBusManager.post(albumPhotosByUserId);
            }

            @Override
            protected void onHttpError(VolleyError error) {
                // A transport failure has no server status, so code 404 is used, and the key
                // carries oid so subscribers can tell which user's request failed.
                CommentEvent.GetAlbumPhotosByUserId albumPhotosByUserId = new CommentEvent.GetAlbumPhotosByUserId()
                        .setCode(404)
                        .setKey(""+oid)
                        .setType(6);
                EventBusManager.post(albumPhotosByUserId);
            }
        };
        mUserPhotos.execute();
    }
}

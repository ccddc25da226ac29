/*
 * Fetches every photo of an album and reports the result on the event bus as a GetAllAlbumPhotos
 * event with type 5. Each call cancels the request left in mAlbumsRequest by the previous call
 * before starting a new one.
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

public class AlbumHolder {
    private HttpGsonRequest<List<CCPhoto>> mAlbumsRequest;

    public void refreshAllAblumPhotos(final long albumId, String ts) {
        if (mAlbumsRequest != null) {
            mAlbumsRequest.cancel();
        }
        HttpParams httpParams = new HttpParams();
        httpParams.put("albumId", albumId);
        httpParams.put("ts", ts);
        // Integer.MAX_VALUE as len asks for the whole album in one reply.
        httpParams.put("len", Integer.MAX_VALUE);
        RequestHelper.addBaseParams(httpParams);
        mAlbumsRequest = new HttpGsonRequest<List<CCPhoto>>(Request.Method.POST, "https://ccapi.photoapp.example/album/listPhotos", httpParams) {
            @Override
            protected void onHttpResponse(HttpResponse<List<CCPhoto>> response, ResponseError responseError) {
                // A response whose status is not 200 posts nothing, so subscribers only hear of
                // success here and of network failures below.
                if (200 == response.status) {
                    EventBusManager.post(
                            new CommentEvent.GetAllAlbumPhotos().setData(response.data).setCode(200).setType(5)
                    );
                }
            }

            @Override
            protected void onHttpError(VolleyError error) {
                // The error event carries the album id as its key and code 404, but no data.
                EventBusManager.post(
                        new CommentEvent.GetAllAlbumPhotos().setKey(albumId + "").setCode(404).setType(5)
                );
            }
        };
        mAlbumsRequest.execute();
    }

}

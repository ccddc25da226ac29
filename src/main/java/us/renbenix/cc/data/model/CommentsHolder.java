/*
 * Loads photo lists for a user or for a whole album and hands each result to a single
 * IFetchDataListener as a BaseEvent. User photos use type 6 and album photos type 5, with the
 * server status as code, or 404 on network error. The caller sets and clears the listener; results
 * arriving after removeListener are dropped because each callback checks for null. reportPhoto
 * sends a report and ignores the reply.
 */
package us.renbenix.cc.data.model;

import com.android.volley.Request;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

import us.renbenix.cc.bean.event.BaseEvent;
import us.renbenix.cc.bean.network.HttpParams;
import us.renbenix.cc.bean.network.HttpResponse;
import us.renbenix.cc.bean.network.ResponseError;
import us.renbenix.cc.data.request.HttpGsonRequest;
import us.renbenix.cc.data.request.helper.RequestHelper;
import us.renbenix.cc.sdk.model.album.CCPhoto;

public class CommentsHolder {
    private HttpGsonRequest<List<CCPhoto>> mAlbumsRequest;

    /**
     * Only one listener at a time, and setting a new one replaces the old. Both photo loaders
     * share it, so the receiver tells them apart by event type.
     */
    private IFetchDataListener<List<CCPhoto>> mFetchDataListener;

    private List<CCPhoto> mPhotos = new ArrayList<>();

    private HttpGsonRequest<List<CCPhoto>> mUserPhotoRequest;


    public IFetchDataListener<List<CCPhoto>> getFetchDataListener() {
        return mFetchDataListener;
    }

    public void setFetchDataListener(IFetchDataListener<List<CCPhoto>> fetchDataListener) {
        this.mFetchDataListener = fetchDataListener;
    }

    /**
     * Both callbacks are empty, so the caller gets no sign of success or failure.
     */
    public void reportPhoto(long pid) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("photoId", pid);
        RequestHelper.addBaseParams(httpParams);

        HttpGsonRequest<String> request = new HttpGsonRequest<String>(Request.Method.POST, "https://ccapi.photoapp.example/album/photoReport", httpParams) {
            @Override
            protected void onHttpResponse(HttpResponse<String> response, ResponseError responseError) {

            }

            @Override
            protected void onHttpError(VolleyError error) {

            }
        };
        request.execute();
    }

    /**
     * len is fixed at 100. An earlier user-photo request is not cancelled; mUserPhotoRequest is
     * just overwritten, so overlapping calls can each reach the listener.
     */
    public void refreshPhotosByUser(String uid, String ts) {

        HttpParams httpParams = new HttpParams();
        httpParams.put("oid", uid);
        httpParams.put("ts", ts);
        httpParams.put("len", 100);

        RequestHelper.addBaseParams(httpParams);

        mUserPhotoRequest = new HttpGsonRequest<List<CCPhoto>>(Request.Method.POST, "https://ccapi.photoapp.example/album/listPhotosByUserId", httpParams) {

            @Override
            protected void onHttpResponse(HttpResponse<List<CCPhoto>> response, ResponseError responseError) {
                BaseEvent<List<CCPhoto>> result = new BaseEvent<>();
                result.setData(response.data).setCode(response.status).setType(6);

                if (mFetchDataListener != null) {
                    mFetchDataListener.result(result);
                }
            }

            @Override
            protected void onHttpError(VolleyError error) {
                BaseEvent<List<CCPhoto>> result = new BaseEvent<>();
                result.setCode(404).setType(6);

                if (mFetchDataListener != null) {
                    mFetchDataListener.result(result);
                }
            }
        };
        mUserPhotoRequest.execute();
    }

    /**
     * Cancels the previous album request before starting. len is Integer.MAX_VALUE, so one reply
     * is asked to hold the whole album.
     */
    public void refreshAllAblumPhotos(final long albumId, String ts) {

        if (mAlbumsRequest != null) {
            mAlbumsRequest.cancel();
        }

        HttpParams httpParams = new HttpParams();
        httpParams.put("albumId", albumId);
        httpParams.put("ts", ts);
        httpParams.put("len", Integer.MAX_VALUE);
        RequestHelper.addBaseParams(httpParams);

        mAlbumsRequest = new HttpGsonRequest<List<CCPhoto>>(Request.Method.POST, "https://ccapi.photoapp.example/album/listPhotos", httpParams) {
            @Override
            protected void onHttpResponse(HttpResponse<List<CCPhoto>> response, ResponseError responseError) {
                BaseEvent<List<CCPhoto>> result = new BaseEvent<>();
                result.setData(response.data).setCode(response.status).setType(5);

                if (mFetchDataListener != null) {
                    mFetchDataListener.result(result);
                }
            }

            @Override
            protected void onHttpError(VolleyError error) {
                BaseEvent<List<CCPhoto>> result = new BaseEvent<>();
                result.setCode(404).setType(5);

                if (mFetchDataListener != null) {
                    mFetchDataListener.result(result);
                }
            }
        };
        mAlbumsRequest.execute();
    }

    public void removeListener(){
        mFetchDataListener = null;
    }

    /**
     * Returns the list itself rather than a copy, so a caller's changes show here.
     */
    public List<CCPhoto> getPhotos() {
        return mPhotos;
    }


}

/*
 * Sends accept or reject for an album application, keyed by its message id, then updates the held
 * ApplyAlbum and posts it on the bus. Each call drops null responses or null data. Only when a
 * result arrives does it set the reject flag and post the object under "process_apply", before
 * delivering on the main thread.
 */
package us.renbenix.cc.data.model;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

import us.renbenix.cc.data.request.ApiRequest;
import us.renbenix.cc.data.request.ApiRequestBuilder;
import us.renbenix.cc.data.request.ApiResponse;
import us.renbenix.cc.bean.ApplyAlbum;
import us.renbenix.cc.data.constants.ApiConstant;
import us.renbenix.cc.data.manager.RxBusManager;
import us.renbenix.cc.data.pool.RequestPool;

public class ApplyAlbumModel {
    /**
     * Mutated in place by both actions; the object posted on the bus is whatever this field holds
     * when the response arrives.
     */
    private ApplyAlbum applyAlbum;

    public ApplyAlbumModel(ApplyAlbum apply){
        applyAlbum = apply;
    }

    public Observable<String> applyAccept(){
        ApiRequest<String> request = ApiRequestBuilder.create(String.class).url(ApiConstant.API_APPLY_ACCEPT)
                .param("msgId", applyAlbum.getMessageID())
                .build();

        Observable<String> response = RequestPool.gRequestPool.request(request)
                .filter(resp -> resp != null && ((ApiResponse)resp).data != null)
                .map(resp -> (String) ((ApiResponse)resp).getData())
                .doOnNext(res -> {
                    applyAlbum.setReject(false);
                    RxBusManager.post("process_apply", applyAlbum);
                })
                .observeOn(AndroidSchedulers.mainThread());
        return response;
    }

    public Observable<String> applyReject() {
        ApiRequest<String> request = ApiRequestBuilder.create(String.class).url(ApiConstant.API_APPLY_REJECT)
                .param("msgId", applyAlbum.getMessageID())
                .build();

        Observable<String> response = RequestPool.gRequestPool.request(request)
                .filter(resp -> resp != null && ((ApiResponse)resp).data != null)
                .map(resp -> (String) ((ApiResponse)resp).getData())
                .doOnNext(resp -> {
                    applyAlbum.setReject(true);
                    RxBusManager.post("process_apply", applyAlbum);
                })
                .observeOn(AndroidSchedulers.mainThread());
        return response;
    }

    public ApplyAlbum getApplyAlbum() {
        return applyAlbum;
    }

    /**
     * The message id is read when the request is built, but the flag and post read the field when
     * the result arrives, so replacing it mid-request updates the new object.
     */
    public void setApplyAlbum(ApplyAlbum applyAlbum) {
        this.applyAlbum = applyAlbum;
    }
}

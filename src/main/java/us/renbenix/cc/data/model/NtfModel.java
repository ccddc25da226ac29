/*
 * Fetches pages of notifications from the NTF_LIST endpoint and turns each page into a stream of
 * single Notification items. Both loadMore and refresh run the same chain: drop a response with no
 * data, stamp every notification with the server time, and register its sender and photo in the
 * in-memory pools and the local tables. A page that ValidateUtil rejects then fails with
 * EmptyException; any other page is emitted one notification at a time.
 */
package us.renbenix.cc.data.model;

import java.util.List;

import rx.Observable;
import rx.functions.Action0;

import us.renbenix.cc.data.request.ApiRequest;
import us.renbenix.cc.data.request.ApiRequestBuilder;
import us.renbenix.cc.bean.Notification;
import us.renbenix.cc.bean.parser.NtfPageParser;
import us.renbenix.cc.data.constants.ApiConstant;
import us.renbenix.cc.data.db.TDPhoto;
import us.renbenix.cc.data.db.TDUser;
import us.renbenix.cc.data.pool.PhotoPool;
import us.renbenix.cc.data.pool.RequestPool;
import us.renbenix.cc.data.pool.UserPool;
import us.renbenix.cc.exception.EmptyException;
import us.renbenix.cc.utils.SystemUtil;
import us.renbenix.cc.utils.ValidateUtil;

public class NtfModel extends BaseModel {

    /**
     * A start of 0 or a limit of 0 leaves that parameter out, so loadMore(0, 0) sends the same
     * request as refresh(0, null), only without the callback.
     */
    public Observable<Notification> loadMore(double start, int limit) {
        ApiRequestBuilder<List<Notification>> builder = ApiRequestBuilder.create().url(ApiConstant.NTF_LIST).parser(new NtfPageParser());
        if (0 != start) {
            builder.param("startTime", SystemUtil.doubleParseToString(start));
        }
        if (limit != 0) {
            builder.param("limit", limit);
        }
        ApiRequest<List<Notification>> request = builder.build();

        return RequestPool.gRequestPool.request(request)
                .filter(result -> result != null && result.data != null)
                .doOnNext(result -> {
                    // Double.toString keeps the plain double form, so a server time of
                    // 1500000000.0 is stored on each notification as "1.5E9".
                    String time = Double.toString(result.getServerTime());
                    List<Notification> notifications = result.getData();
                    if (notifications != null && notifications.size() > 0) {
                        for (Notification notification : notifications) {
                            notification.setServerTime(time);
                            // This runs in doOnNext, before map and flatMap, so the pool and table
                            // calls are made for the whole page before a subscriber sees its first
                            // notification.
                            UserPool.gUserPool.addUser(notification.getSender());
                            TDUser.insert(notification.getSender());
                            PhotoPool.gPhotoPool.addPhoto(notification.getPhoto());
                            TDPhoto.insertAsync(notification.getPhoto());
                        }
                    }
                })
                .map(result -> result.getData())
                .filter(notifications -> {
                    // In RxJava an exception thrown inside filter reaches the subscriber as
                    // onError, so a rejected page ends the stream with EmptyException instead of
                    // completing with no items.
                    if (!ValidateUtil.isValidate(notifications)) {
                        throw new EmptyException();
                    }
                    return true;
                })
                .flatMap(notifications -> {
                    return Observable.from(notifications);
                });
    }


    /**
     * No startTime is sent here, unlike loadMore. action0 may be null.
     */
    public Observable<Notification> refresh(int limit, final Action0 action0) {
        ApiRequestBuilder<List<Notification>> builder = ApiRequestBuilder.create().url(ApiConstant.NTF_LIST).parser(new NtfPageParser());
        if (limit != 0) {
            builder.param("limit", limit);
        }
        ApiRequest<List<Notification>> request = builder.build();

        return RequestPool.gRequestPool.request(request)
                .filter(result -> result != null && result.data != null)
                .doOnNext(result -> {
                    String time = Double.toString(result.getServerTime());
                    List<Notification> notifications = result.getData();
                    if (notifications != null && notifications.size() > 0) {
                        for (Notification notification : notifications) {
                            notification.setServerTime(time);
                            UserPool.gUserPool.addUser(notification.getSender());
                            TDUser.insert(notification.getSender());
                            PhotoPool.gPhotoPool.addPhoto(notification.getPhoto());
                            TDPhoto.insertAsync(notification.getPhoto());
                        }
                    }
                })
                .map(result -> result.getData())
                .filter(notifications -> {
                    if (!ValidateUtil.isValidate(notifications)) {
                        throw new EmptyException();
                    }
                    // The callback fires once the page has passed validation, before any
                    // notification is emitted, so its work is done before the new page reaches the
                    // subscriber; a rejected page never triggers it.
                    if (action0 != null) {
                        action0.call();
                    }
                    return true;
                })
                .flatMap(notifications -> {
                    return Observable.from(notifications);
                });
    }
}

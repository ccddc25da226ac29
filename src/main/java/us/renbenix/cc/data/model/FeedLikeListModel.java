/*
 * Loads the feed like list once through a custom parser. It adds each entry's user and pictures to
 * the shared pools, then emits the whole list.
 */
package us.renbenix.cc.data.model;

import java.util.List;

import rx.Observable;

import us.renbenix.cc.data.request.ApiRequest;
import us.renbenix.cc.data.request.ApiRequestBuilder;
import us.renbenix.cc.bean.FeedLikeList;
import us.renbenix.cc.bean.parser.FeedLikeListParser;
import us.renbenix.cc.data.constants.ApiConstant;
import us.renbenix.cc.data.pool.PhotoPool;
import us.renbenix.cc.data.pool.RequestPool;
import us.renbenix.cc.data.pool.UserPool;

public class FeedLikeListModel {

    public Observable<List<FeedLikeList>> getFeedLikeList() {
        // No bean class is passed here; FeedLikeListParser supplies the conversion into the list
        // type.
        ApiRequest<List<FeedLikeList>> request = ApiRequestBuilder.create().url(ApiConstant.FEED_LIKE_LIST).parser(new FeedLikeListParser()).build();
        // There is no observeOn, so the list arrives on whatever thread RequestPool emits on.
        return RequestPool.gRequestPool.request(request)
                .filter(response -> (response != null && response.data != null))
                .map(response -> response.getData())
                .doOnNext(list -> {
                    for (int i = 0; i < list.size(); i++) {
                        FeedLikeList listItem = list.get(i);
                        UserPool.gUserPool.addUser(listItem.getUser());
                        PhotoPool.gPhotoPool.addPhotos(listItem.getPictures());
                    }
                });
    }

}

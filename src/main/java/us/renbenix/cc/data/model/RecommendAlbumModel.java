/*
 * Requests the recommended album list and takes its first album as the current recommendation.
 * That album is added to the shared album pool and inserted into the TDAlbum store. Its id and
 * owner id are kept in fields, so getAlbumId and getAlbumUserId hold meaningful values only after
 * a page has been emitted.
 */
package us.renbenix.cc.data.model;

import android.text.TextUtils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

import us.renbenix.cc.data.request.ApiRequest;
import us.renbenix.cc.data.request.ApiRequestBuilder;
import us.renbenix.cc.bean.Album;
import us.renbenix.cc.bean.RecAlbumPage;
import us.renbenix.cc.bean.User;
import us.renbenix.cc.data.constants.ApiConstant;
import us.renbenix.cc.data.db.TDAlbum;
import us.renbenix.cc.data.pool.AlbumPool;
import us.renbenix.cc.data.pool.RequestPool;
import us.renbenix.cc.utils.ValidateUtil;

public class RecommendAlbumModel {

	private long mAid;
	private String mAlbumUserId;

	/**
	 * Boxes the stored id; before any page arrives this is 0.
	 */
	public Long getAlbumId() {
		return mAid;
	}
	
	public String getAlbumUserId() {
		return mAlbumUserId;
	}
	
	public Observable<RecAlbumPage> request() {
		ApiRequest<RecAlbumPage> request = ApiRequestBuilder
				.create(RecAlbumPage.class)
				.url(ApiConstant.API_RECOMMEND_ALBUM)
				.build();

		return RequestPool.gRequestPool
				.request(request)
				.filter(r -> r != null && r.data != null)
				.map(response -> {
					RecAlbumPage recAlbumPage = response.data;
					// The server time from the response envelope is copied onto the page, so
					// subscribers can read it from the page alone.
					recAlbumPage.setServerTime(response.serverTime);
					return recAlbumPage;
				})
				.filter(recAlbumPage -> ValidateUtil.isValidate(recAlbumPage.getList()))
				.doOnNext(recAlbumPage -> {
					// Runs only for pages whose list passed ValidateUtil.isValidate, and only the
					// first album of that list is used.
					Album album = recAlbumPage.getList().get(0);
					AlbumPool.gAlbumPool.addAlbum(album);
					TDAlbum.insert(album);
					mAid = album.getAid();
					mAlbumUserId = album.getOid();

					/*
					* 专辑的用户id有的在oid字段，有的在user对象值
					* */
					if (TextUtils.isEmpty(mAlbumUserId)) {
						User owner = album.getOwner();
						if (owner != null) {
							// When there is no owner either, mAlbumUserId keeps the empty or null
							// value taken from oid.
							mAlbumUserId = owner.getUserId();
						}
					}
				})
				.observeOn(AndroidSchedulers.mainThread());

	}

}

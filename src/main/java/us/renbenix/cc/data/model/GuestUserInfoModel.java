/*
 * Loads another user's profile by uid and serves it to the UI. request() fetches a GuestUserBean,
 * keeps it in mGuestUserBean, and adds its user, albums and photos to the in-memory pools and the
 * TD database tables before emitting on the Android main thread. The getters and the follow
 * setters all read mGuestUserBean, so request() must have emitted first. getNewPhotoList pads the
 * photo list to nine cells with fake black placeholders and records the real photo ids, which
 * getPidList then returns.
 */
package us.renbenix.cc.data.model;

import android.graphics.Color;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

import us.renbenix.cc.data.request.ApiRequest;
import us.renbenix.cc.data.request.ApiRequestBuilder;
import us.renbenix.cc.bean.Album;
import us.renbenix.cc.bean.GuestUserBean;
import us.renbenix.cc.bean.Photo;
import us.renbenix.cc.bean.User;
import us.renbenix.cc.data.constants.ApiConstant;
import us.renbenix.cc.data.db.TDAlbum;
import us.renbenix.cc.data.db.TDPhoto;
import us.renbenix.cc.data.db.TDUser;
import us.renbenix.cc.data.pool.AlbumPool;
import us.renbenix.cc.data.pool.PhotoPool;
import us.renbenix.cc.data.pool.RequestPool;
import us.renbenix.cc.data.pool.UserPool;
import us.renbenix.cc.utils.ValidateUtil;

public class GuestUserInfoModel extends BaseModel {
    private static final String TAG = GuestUserInfoModel.class.getSimpleName();
    private static final int MAX_PHOTO_SIZE = 9;
    private String uid;//ta的uid
    private GuestUserBean mGuestUserBean;

    /**
     * Ids of the real photos from the last getNewPhotoList call; null until that method runs.
     */
    private List<Long> mPids;

    /**
     * TextUtils.isEmpty treats both null and "" as empty, so either one throws here.
     */
    public GuestUserInfoModel(String uid) {
        if (TextUtils.isEmpty(uid)) {
            throw new NullPointerException("user or uid not be null~!");
        }

        this.uid = uid;
    }

    /**
     * Replaces mPids with a fresh list on each call, left empty when ValidateUtil rejects the
     * photo list.
     */
    private void initPidList(List<Photo> photoList) {
        mPids = new ArrayList<>();

        if (ValidateUtil.isValidate(photoList)) {
            for (Photo photo : photoList) {
                mPids.add(photo.getPid());
            }
        }
    }

    public void addFans(int count) {
        mGuestUserBean.getMasterUser().addFans(count);
    }

    /**
     * On a three-album list, index 2 passes the check (3 - 1 >= 2) and index 3 returns null, as
     * does a null list.
     */
    public Album getAlbumWithIndex(int index, boolean isMyAlbum) {
        List<Album> models = isMyAlbum ? mGuestUserBean.getAlbumList() : mGuestUserBean.getFollowAlbumList();
        if (models != null && models.size() - 1 >= index) {
            return models.get(index);
        }
        return null;
    }

    public int getFansNum() {
        return mGuestUserBean.getMasterUser().getFansCount();
    }

    public List<Photo> getNewPhotoList() {
        List<Photo> photoList = mGuestUserBean.getPicList();
        // Ids are taken before padding, so the placeholders added below never appear in mPids.
        initPidList(photoList);

        //如果用户有照片，就把用户的照片显示出来，不足9张的用空白补齐
        if (photoList != null && photoList.size() > 0) {
            // Four real photos get five placeholders, for i = 4 through 8; a list of nine or more
            // is returned unchanged.
            if (photoList.size() < 9) {
                for (int i = photoList.size(); i < 9; i++) {
                    Photo photo = new Photo();
                    Photo.ETag etag = new Photo.ETag();
                    etag.setFake(true);
                    etag.setColor(Color.BLACK);
                    photo.setEtag(etag);
                    photoList.add(photo);
                }
            }
        } else { //如果用户没有照片，显示一堆空白
            // A null or empty list yields nine placeholders and leaves mPids empty.
            photoList = initPhotoList();
        }

        return photoList;
    }

    public List<Long> getPidList() {
        return mPids;
    }

    public User getUser() {
        return mGuestUserBean.getMasterUser().getUser();
    }

    public List<Photo> initPhotoList() {
        List<Photo> photos = new ArrayList<>();
        for (int i = 0; i < MAX_PHOTO_SIZE; i++) {
            Photo photo = new Photo();
            Photo.ETag etag = new Photo.ETag();
            etag.setFake(true);
            etag.setColor(Color.BLACK);
            photo.setEtag(etag);
            photos.add(photo);
        }

        return photos;
    }

    public boolean isFollowed() {
        return mGuestUserBean.isFollowed();
    }

    public Observable<GuestUserBean> request() {
        ApiRequest<GuestUserBean> apiRequest = ApiRequestBuilder.create(GuestUserBean.class).url(ApiConstant.API_GUEST_USER_INFO).param("masterId", uid).build();

        return RequestPool.gRequestPool.request(apiRequest)
                .filter(response -> {
                    // A response without data is dropped, so nothing is emitted and mGuestUserBean
                    // keeps its previous value.
                    return response != null && response.data != null;
                })
                .map(response -> response.getData())
                .doOnNext(guestUserBean -> {

                    // Set here, before observeOn, so the bean is stored on the thread the request
                    // emits on, ahead of any main-thread subscriber.
                    this.mGuestUserBean = guestUserBean;

                    UserPool.gUserPool.addUser(guestUserBean.getMasterUser().getUser());
                    TDUser.insert(guestUserBean.getMasterUser().getUser());

                    AlbumPool.gAlbumPool.addAlbums(guestUserBean.getAlbumList());
                    AlbumPool.gAlbumPool.addAlbums(guestUserBean.getFollowAlbumList());
                    TDAlbum.inserts(guestUserBean.getAlbumList());
                    TDAlbum.inserts(guestUserBean.getFollowAlbumList());

                    PhotoPool.gPhotoPool.addPhotos(guestUserBean.getPicList());
                    TDPhoto.insertPhotos(guestUserBean.getPicList());
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    public void setFollow() {
        mGuestUserBean.setRelation(1);
    }

    public void setUnFollow() {
        mGuestUserBean.setRelation(2);
    }
}

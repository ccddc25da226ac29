/*
 * Runs a photo upload in the background. processUploadTasks starts an AsyncTask that scales each
 * photo into the cache directory and computes its etag, posts a placeholder feed entry on the
 * event bus for plain batch uploads, then asks CCServiceManager to run the upload command. The
 * task passed in is stored in mUploadTask and changed in place, so these steps must run in this
 * order on the same object. One static instance, created from the first context given, serves all
 * callers, and the callback's onUploadTaskStarted runs on the main thread after the background
 * steps finish.
 */
package us.renbenix.cc.photo.module;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.renbenix.Camera360Lib.eventbus.PGEventBus;
import com.renbenix.Camera360Lib.utils.FileUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import us.renbenix.cc.CCPreferences;
import us.renbenix.cc.common.event.UploadFakeDataEvent;
import us.renbenix.cc.common.upload.LimitUploadPictureSize;
import us.renbenix.cc.sdk.api.album.bean.PoiBean;
import us.renbenix.cc.sdk.model.album.CCAlbum;
import us.renbenix.cc.sdk.model.album.CCPhoto;
import us.renbenix.cc.sdk.model.feed.CCFeedUserPublish;
import us.renbenix.cc.sdk.model.user.CCUser;
import us.renbenix.cc.service.CCServiceManager;
import us.renbenix.cc.service.Constants;
import us.renbenix.cc.service.model.CCBatchUploadPhotoTask;
import us.renbenix.cc.utils.EncryptUtils;

public class CCUploadPhotoLogic {

    private Context mContext;
    private CCServiceManager mUploadService;

    private static CCUploadPhotoLogic instance = null;

    /**
     * Later calls ignore their context argument and return the instance built by the first call.
     */
    public static CCUploadPhotoLogic getInstance(Context context) {
        if (instance == null) {
            instance = new CCUploadPhotoLogic(context);
        }
        return instance;
    }

    private CCUploadPhotoLogic(Context context) {
        super();
        mContext = context;
        mUploadService = CCServiceManager.instance();
    }

    /**
     * Task being processed; set in doInBackground and read by preProcessTask, sendUploadEvent and
     * startUploadTask.
     */
    private CCBatchUploadPhotoTask mUploadTask;

    private IUploadTaskCallback mUploadCallback;


    private void setUploadCallback(IUploadTaskCallback callback){
        mUploadCallback = callback;
    }

    /**
     * 开始上传任务
     */
    public void processUploadTasks(CCBatchUploadPhotoTask task, IUploadTaskCallback callback, boolean feedProecess) {
        setUploadCallback(callback);
        AsyncTask<CCBatchUploadPhotoTask, Void, Boolean> execute = new AsyncTask<CCBatchUploadPhotoTask, Void, Boolean>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected Boolean doInBackground(CCBatchUploadPhotoTask... params) {
                // Scaling must finish first, because the placeholder event and the upload read the
                // scaled paths and etags it writes.
                mUploadTask = params[0];
                preProcessTask();
                sendUploadEvent(feedProecess);
                startUploadTask();
                return null;
            }

            @Override
            protected void onPostExecute(Boolean aBoolean) {
                super.onPostExecute(aBoolean);
                // Runs on the main thread after startUploadTask has returned, with the same task
                // object, which now holds the scaled paths.
                callback.onUploadTaskStarted(task);
            }
        };
        execute.execute(task);
    }

    /**
     * Each source photo is scaled by LimitUploadPictureSize with the arguments 720 and 1200 and
     * saved in the cache directory under the current time in milliseconds. A failed save skips
     * that photo, so the new path and etag lists keep the same length but can be shorter than the
     * input.
     */
    private void preProcessTask() {
        //压缩，生成etag
        List<String> scaledPathList = new ArrayList<>();
        List<String> etagList = new ArrayList<>();
        for (String s : mUploadTask.getPathList()) {
            Bitmap scaledBitmap = LimitUploadPictureSize.scaleUploadPicture(s, 720, 1200);
            String savePath = mContext.getCacheDir().getAbsolutePath() + "/" + System.currentTimeMillis();
            try {
                FileUtils.saveBitmap(savePath, scaledBitmap, 100);
            } catch (IOException e) {
                e.printStackTrace();
                continue;
            }
            scaledPathList.add(savePath);
            // The etag is computed on the saved scaled file, which is the file that gets uploaded.
            String etag = EncryptUtils.getQETAG(savePath);
            etagList.add(etag);
        }
        mUploadTask.setEtagList(etagList);
        mUploadTask.setPathList(scaledPathList);
        // Called only after both lists have been replaced, so the task's parameters are built from
        // the scaled files.
        mUploadTask.setParams();
    }

    /**
     * Builds one placeholder CCPhoto per scaled path, but only the first one becomes the feed
     * entry's photo.
     */
    private void sendUploadEvent(boolean feedProcess) {
        CCFeedUserPublish ccFeedUserPublish = new CCFeedUserPublish();
        CCAlbum album = mUploadTask.getAlbum();
        ccFeedUserPublish.setAlbum(album);
        //设置用户名，头像，用户头像
        List<CCPhoto> photoList = new ArrayList<>();
        // Index i reads both lists, which relies on preProcessTask keeping them the same length.
        for (int i = 0; i < mUploadTask.getPathList().size(); i++) {
            String path = mUploadTask.getPathList().get(i);
            String etagStr = mUploadTask.getEtagList().get(i);
            CCPhoto photo = new CCPhoto();
            CCPhoto.Privilege privilege = new CCPhoto.Privilege();
            String oid = album != null ? album.getOid() : null;
            CCUser hostUser = CCPreferences.getInstance().getCurUser();
            String uid = null;
            if (hostUser != null) {
                uid = hostUser.getUserId();
            }
            boolean canSetCover = false;
            // A cover may be set only when the current user's id equals the album's oid; with no
            // album or no user the value stays false.
            if (!TextUtils.isEmpty(uid) && uid.equals(oid)) {
                canSetCover = true;
            }
            privilege.setCanDeletePhoto(true);
            privilege.setCanReport(false);
            privilege.setCanSetCover(canSetCover);
            photo.setPrivilege(privilege);
            photo.setLocal("1");

            CCPhoto.ETag etag = new CCPhoto.ETag();
            etag.setFake(true);
            etag.setEtag(etagStr);
            etag.setDesc(mUploadTask.getDesc());
            photo.setEtag(etag);
            // The aid string comes from getAlbumId in the model, so it is "0" when no album was
            // chosen.
            photo.setAid(Long.parseLong(mUploadTask.getAid()));
            photo.setOid(mUploadTask.getOid());
            //临时使用负数的随机pid
            int pid = -(new Random().nextInt(Integer.MAX_VALUE));
            photo.setPid(pid);
            //显示地点
            String poi = mUploadTask.getPoi();
            // The POI JSON is parsed into a PoiBean, and its name is shown as the photo's address.
            if (!TextUtils.isEmpty(poi)){
                Gson gson = new Gson();
                PoiBean poiBean = gson.fromJson(poi, PoiBean.class);
                photo.setAddress(poiBean.name);
            }
            // Overwritten on each pass, so the task keeps the pid of the last photo.
            mUploadTask.setFakePid(String.valueOf(pid));

            // The owner is assembled from the profile fields stored in preferences.
            CCUser user = new CCUser();
            user.setAvatar(CCPreferences.getInstance().getUserAvatar());
            user.setNickname(CCPreferences.getInstance().getUserNickname());
            user.setUserId(CCPreferences.getInstance().getUserId());
            user.setBirthday(CCPreferences.getInstance().getUserBirthday());
            user.setEmail(CCPreferences.getInstance().getUserEmail());
            user.setGender(CCPreferences.getInstance().getUserGender());
            user.setLastLoginTime(CCPreferences.getInstance().getUserLastLoginTime());
            user.setToken(CCPreferences.getInstance().getUserToken());
            photo.setOwner(user);
            photo.setPath(path);
            photoList.add(photo);
        }
        if (photoList.size() > 0) {
            ccFeedUserPublish.setPhoto(photoList.get(0));
        }
        // The same creation-time string is parsed to a long for the feed time and kept as text for
        // the server time.
        ccFeedUserPublish.setFeedTime(Long.parseLong(mUploadTask.getCreateTime()));
        ccFeedUserPublish.setServerTime(mUploadTask.getCreateTime());
        ccFeedUserPublish.setUserInfo(CCPreferences.getInstance().getCurUser());
        ccFeedUserPublish.setFeedType("user_publish");
        ccFeedUserPublish.setLastId("0");
        //只有普通图片上传才发送假数据
        if (mUploadTask.getUploadType() == Constants.CMD_BATCH_UPLOAD_PHOTO) {
            PGEventBus.getInstance().post(new UploadFakeDataEvent(ccFeedUserPublish, feedProcess));
        }

    }

    public interface IUploadTaskCallback {
        void onUploadTaskStarted(CCBatchUploadPhotoTask task);

        void onUploadTaskFailed();
    }

    /**
     * Reads mUploadTask, so a task must already be stored by processUploadTasks; the upload type
     * selects the command and the task's bundle carries its data.
     */
    public void startUploadTask() {
        mUploadService.post(mContext, mUploadTask.getUploadType(), mUploadTask.generateBundle(), true);
    }

}

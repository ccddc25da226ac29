/*
 * Singleton that queues comment and like uploads: each submit call builds an upload task and runs
 * it on an AsyncTask. On the background thread it fills the task's parameters, writes the task to
 * the local upload cache through the data accessor and posts it to CCServiceManager, then notifies
 * registered callbacks on the main thread. Callbacks pick events through hasInterests with
 * TYPE_LIKE or TYPE_COMMENT, and a failed cache write reaches them as onSubmitFailed. init must
 * run before remove or the getCache methods, which use the accessor without a null check; submit
 * just skips caching while it is unset.
 */
package us.renbenix.cc.comment.module;

import android.content.Context;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

import us.renbenix.cc.CCApplication;
import us.renbenix.cc.common.dataaccess.IDataAccessCallback;
import us.renbenix.cc.common.dataaccess.accesser.UploadDataAccessor;
import us.renbenix.cc.sdk.model.comment.CCComment;
import us.renbenix.cc.sdk.model.user.CCLike;
import us.renbenix.cc.service.CCServiceManager;
import us.renbenix.cc.service.Constants;
import us.renbenix.cc.service.model.CCUploadCommentTask;
import us.renbenix.cc.service.model.CCUploadLikeTask;

public class CommentDataManager {

    /**
     * Event kind passed to hasInterests for like submissions and like cache-write failures.
     */
    public final static int TYPE_LIKE = 0;

    /**
     * Event kind passed to hasInterests for comment submissions and comment cache-write failures.
     */
    public final static int TYPE_COMMENT = 1;

    /**
     * Eagerly created instance returned by getInstance.
     */
    private final static CommentDataManager COMMENT_DATA_MANAGER = new CommentDataManager();
    /**
     * Listeners notified after submits and on cache failures; null until the first
     * registerCallback, which is why every notifier checks it for null.
     */
    private List<IDataCallback> mCallback;
    /**
     * Photo ids liked in this process: only submit(CCLike) adds keys and only remove(String,
     * CCLike) clears them, and the Boolean value is never read.
     */
    private Map<String, Boolean> mLikeMap = new HashMap<String, Boolean>();
    /**
     * Set by init; null before that.
     */
    private CommentUploadDataAccessor mDataAccessor;

    /**
     * Listener for submit results; hasInterests gets TYPE_LIKE or TYPE_COMMENT and decides whether
     * the other two methods are called for that event.
     */
    public interface IDataCallback<T> {
        void onSubmitFinish(T data);

        void onSubmitFailed();

        boolean hasInterests(int what);
    }

    public static CommentDataManager getInstance() {
        return COMMENT_DATA_MANAGER;
    }

    public void init(Context context) {
        mDataAccessor = new CommentUploadDataAccessor(context);
    }

    /**
     * Runs the comment upload off the main thread, then hands the same comment object passed in to
     * comment listeners.
     */
    public void submit(final CCComment comment) {
        final CCUploadCommentTask task = new CCUploadCommentTask(comment);
        AsyncTask<CCUploadCommentTask, Void, Boolean> category = new AsyncTask<CCUploadCommentTask, Void, Boolean>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected Boolean doInBackground(CCUploadCommentTask... params) {
                CCUploadCommentTask task = params[0];
                // Called first so that the cached copy and the posted bundle are both made from
                // the task after setParams.
                task.setParams();
                cacheUploadTask(mDataAccessor, task);
                // 4099: upload comment service request
                CCServiceManager.instance().post(CCApplication.getAppContext(), Constants.CMD_UPLOAD_COMMENT, task.generateBundle(), true);
                // The result is null, so onPostExecute's Boolean is always null and the success
                // notification does not depend on it.
                return null;
            }

            @Override
            protected void onPostExecute(Boolean aBoolean) {
                super.onPostExecute(aBoolean);
                // Runs on the main thread once doInBackground returns; every listener interested
                // in TYPE_COMMENT gets onSubmitFinish with the original comment.
                if (mCallback != null && mCallback.size() > 0) {
                    for (IDataCallback callback : mCallback) {
                        if (callback.hasInterests(TYPE_COMMENT)) {
                            callback.onSubmitFinish(comment);
                        }
                    }
                }
            }
        };
        category.execute(task);
    }

    /**
     * Same flow as the comment submit, but listeners are filtered by TYPE_LIKE and the photo is
     * marked liked.
     */
    public void submit(final CCLike like) {
        final CCUploadLikeTask task = new CCUploadLikeTask(like);
        AsyncTask<CCUploadLikeTask, Void, Boolean> category = new AsyncTask<CCUploadLikeTask, Void, Boolean>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected Boolean doInBackground(CCUploadLikeTask... params) {
                CCUploadLikeTask task = params[0];
                task.setParams();
                cacheUploadTask(mDataAccessor, task);
                // 4102: upload like service request
                CCServiceManager.instance().post(CCApplication.getAppContext(), Constants.CMD_UPLOAD_LIKE, task.generateBundle(), true);
                return null;
            }

            @Override
            protected void onPostExecute(Boolean aBoolean) {
                super.onPostExecute(aBoolean);
                if (mCallback != null && mCallback.size() > 0) {
                    for (IDataCallback callback : mCallback) {
                        if (callback.hasInterests(TYPE_LIKE)) {
                            callback.onSubmitFinish(like);
                        }
                    }
                }
            }
        };
        category.execute(task);
        // Runs on the caller's thread right after execute, so isLiked reports true before the
        // upload has finished or even started.
        mLikeMap.put(like.getPhotoId(), true);
    }

    /**
     * Deletes the cached upload whose task id is tid and clears the liked mark for the like's
     * photo.
     */
    public void remove(String tid, CCLike like) {
        List<String> taskIdList = new ArrayList<String>();
        taskIdList.add(tid);
        mDataAccessor.deleteUploadByIds(taskIdList);
        mLikeMap.remove(like.getPhotoId());
    }

    /**
     * Deletes only the cached upload with id tid; the comment argument is not read.
     */
    public void remove(String tid, CCComment like) {
        List<String> taskIdList = new ArrayList<String>();
        taskIdList.add(tid);
        mDataAccessor.deleteUploadByIds(taskIdList);
    }

    /**
     * Answers from the in-memory map alone, so a photo counts as liked from its submit until
     * remove is called for it.
     */
    public boolean isLiked(String photo_id) {
        return mLikeMap.containsKey(photo_id);
    }

    /**
     * Wraps the single task in a list for the accessor's batch call; does nothing when accessor is
     * null, as before init.
     */
    private void cacheUploadTask(UploadDataAccessor accessor, CCUploadCommentTask task) {
        if (accessor != null) {
            List<CCUploadCommentTask> tasks = new ArrayList<CCUploadCommentTask>();
            tasks.add(task);
            accessor.addUploadsToCache(tasks,
                    new IDataAccessCallback<List<CCUploadCommentTask>>() {

                        @Override
                        public void onPreAccess() {

                        }

                        @Override
                        public void onPostAccess(List<CCUploadCommentTask> result, Object... params) {
                            // The accessor reports the outcome as a Boolean in params[0]; on false
                            // every TYPE_COMMENT listener receives onSubmitFailed.
                            Boolean success = (Boolean) params[0];
                            if (!success && mCallback != null && mCallback.size() > 0) {
                                for (IDataCallback callback : mCallback) {
                                    if (callback.hasInterests(TYPE_COMMENT)) {
                                        callback.onSubmitFailed();
                                    }
                                }
                            }
                        }

                        @Override
                        public void onProgress(float percent) {

                        }
                    });
        }
    }

    /**
     * Like counterpart of the comment overload, chosen by the task's static type; failures go to
     * TYPE_LIKE listeners.
     */
    private void cacheUploadTask(UploadDataAccessor accessor, CCUploadLikeTask task) {
        if (accessor != null) {
            List<CCUploadLikeTask> tasks = new ArrayList<CCUploadLikeTask>();
            tasks.add(task);
            accessor.addUploadsToCache(tasks,
                    new IDataAccessCallback<List<CCUploadLikeTask>>() {

                        @Override
                        public void onPreAccess() {

                        }

                        @Override
                        public void onPostAccess(List<CCUploadLikeTask> result, Object... params) {
                            Boolean success = (Boolean) params[0];
                            if (!success && mCallback != null && mCallback.size() > 0) {
                                for (IDataCallback callback : mCallback) {
                                    if (callback.hasInterests(TYPE_LIKE)) {
                                        callback.onSubmitFailed();
                                    }
                                }
                            }
                        }

                        @Override
                        public void onProgress(float percent) {

                        }
                    });
        }
    }

    /**
     * Removing first keeps a listener in the list at most once (by equals) and moves a
     * re-registered one to the end of the notification order.
     */
    public void registerCallback(IDataCallback callback) {
        if (mCallback == null) {
            mCallback = new ArrayList<IDataCallback>();
        } else {
            mCallback.remove(callback);
        }
        mCallback.add(callback);
    }

    /**
     * No-op when nothing has ever been registered.
     */
    public void unregisterCallback(IDataCallback callback) {
        if (mCallback != null) {
            mCallback.remove(callback);
        }
    }

    /**
     * Rebuilds each cached comment task as a CCComment by parsing its params JSON; the list is
     * filled inside the accessor callback, so what it holds at return depends on when the accessor
     * calls onPostAccess.
     */
    public List<CCComment> getCacheCommentData() {
        final List<CCComment> commentList = new ArrayList<CCComment>();
        mDataAccessor.getUploadsFromCache(new IDataAccessCallback<List<CCUploadCommentTask>>() {

            @Override
            public void onPreAccess() {

            }

            @Override
            public void onPostAccess(List<CCUploadCommentTask> result, Object... params) {
                if (result != null) {
                    for (CCUploadCommentTask task : result) {
                        CCComment comment = new CCComment();
                        try {
                            // A parse failure is only logged, and the partly filled comment is
                            // still added.
                            comment.parseJsonToObj(task.getParams());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        commentList.add(comment);
                    }
                }
            }

            @Override
            public void onProgress(float percent) {

            }
        });
        return commentList;
    }

    /**
     * Like counterpart of getCacheCommentData, with the same timing and parse-failure behaviour.
     */
    public List<CCLike> getCacheLikeData() {
        final List<CCLike> likeList = new ArrayList<CCLike>();
        mDataAccessor.getUploadsFromCache(new IDataAccessCallback<List<CCUploadLikeTask>>() {

            @Override
            public void onPreAccess() {

            }

            @Override
            public void onPostAccess(List<CCUploadLikeTask> result, Object... params) {
                if (result != null) {
                    for (CCUploadLikeTask task : result) {
                        CCLike like = new CCLike();
                        try {
                            like.parseJsonToObj(task.getParams());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        likeList.add(like);
                    }
                }
            }

            @Override
            public void onProgress(float percent) {

            }
        });
        return likeList;
    }
}

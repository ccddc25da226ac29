package us.renbenix.cc.redpoint;

import android.content.Context;

import us.renbenix.cc.common.dataaccess.IDataAccessCallback;
import us.renbenix.cc.redpoint.model.RedPointDataAccessor;
import us.renbenix.cc.sdk.model.inform.CCInformBean;

/**
 * Keeps the unread counts of the message center. init reads the ones cached on disk; a push adds
 * its counts (handleServerResult), the server's reply to /inform/all replaces them
 * (refreshFromServer), and either is cached again and handed to the callback.
 */
public class RedPointManager {

    private static final RedPointManager sInstance = new RedPointManager();

    private RedPointDataAccessor mDataAccessor;

    private CCInformBean mInform = new CCInformBean();

    private RedPointManager() {
    }

    public static RedPointManager getInstance() {
        return sInstance;
    }

    public synchronized void init(Context context) {
        mDataAccessor = new RedPointDataAccessor(context);
        mDataAccessor.getInformDataFromCache(new IDataAccessCallback<CCInformBean>() {
            @Override
            public void onPreAccess() {
            }

            @Override
            public void onProgress(float rate) {
            }

            @Override
            public void onPostAccess(CCInformBean informBean, Object... params) {
                if (informBean != null) {
                    mInform = informBean;
                }
            }
        });
    }

    /**
     * Asks the server for the unread counts. They are the whole truth, so they replace the kept
     * ones; the callback, which may be null, gets them. A failed request changes nothing and calls
     * nothing.
     */
    public void refreshFromServer(final IDataAccessCallback<CCInformBean> callback) {
        RedPointDataAccessor accessor;
        synchronized (this) {
            accessor = mDataAccessor;
        }
        if (accessor == null) {
            return;
        }
        accessor.getInformDataFromHttpServer(new IDataAccessCallback<CCInformBean>() {
            @Override
            public void onPreAccess() {
            }

            @Override
            public void onProgress(float rate) {
            }

            @Override
            public void onPostAccess(CCInformBean informBean, Object... params) {
                synchronized (RedPointManager.this) {
                    mInform = informBean;
                    mDataAccessor.writeData(informBean);
                }
                if (callback != null) {
                    callback.onPostAccess(informBean);
                }
            }
        });
    }

    /**
     * The unread items of the message tab, the kinds that a push brings (PushMessageEvent):
     * notifications, system messages and recommended albums.
     */
    public synchronized int getMessageCount() {
        CCInformBean i = mInform;
        return i.getUnReadNotifyMessageNum() + i.getUnReadSysMessage() + i.getUnReadAlbumRecommend();
    }

    /**
     * Adds the counts of the result to the kept ones and takes its times; the callback, which may
     * be null, gets the sums.
     */
    public synchronized void handleServerResult(CCInformBean result, IDataAccessCallback<CCInformBean> callback) {
        if (result != null) {
            CCInformBean sum = mInform;
            sum.setFollows(sum.getFollows() + result.getFollows());
            sum.setComment(sum.getComment() + result.getComment());
            sum.setLike(sum.getLike() + result.getLike());
            sum.setInvite(sum.getInvite() + result.getInvite());
            sum.setApply(sum.getApply() + result.getApply());
            sum.setHot(sum.getHot() + result.getHot());
            sum.setDiscovery(sum.getDiscovery() + result.getDiscovery());
            sum.setAlbumFeed(sum.getAlbumFeed() + result.getAlbumFeed());
            sum.setUnReadNotifyMessageNum(sum.getUnReadNotifyMessageNum() + result.getUnReadNotifyMessageNum());
            sum.setUnReadSysMessage(sum.getUnReadSysMessage() + result.getUnReadSysMessage());
            sum.setUnReadAlbumRecommend(sum.getUnReadAlbumRecommend() + result.getUnReadAlbumRecommend());
            if (result.getAfTime() != null) {
                sum.setAfTime(result.getAfTime());
            }
            if (result.getTime() != null) {
                sum.setTime(result.getTime());
            }
            if (result.getdTime() != null) {
                sum.setdTime(result.getdTime());
            }
            if (mDataAccessor != null) {
                mDataAccessor.writeData(sum);
            }
        }
        if (callback != null) {
            callback.onPostAccess(mInform);
        }
    }
}

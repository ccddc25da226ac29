/*
 * Shows the user's notifications with pull-to-refresh, paging and an overlay shown while requests
 * run. loadData reads the cache first; cache batches fill the adapter, and once the cache reports
 * no more data the newest notifications are fetched over HTTP and replace the rows. Pulling down
 * goes through CCDownToRefresh, getSlideDataFromServer pages older items using the last row's
 * date-time, and becoming visible again reloads from the server. Row clicks open album, profile or
 * comment screens; follow calls the user API and updates the row in place; a 1888 result removes
 * one notification from both the list and the cache.
 */
package us.renbenix.cc.msg.controller.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.etsy.android.grid.view.SwipeRefreshLayout;
import com.tendcloud.tenddata.TCAgent;

import java.util.Iterator;
import java.util.List;

import us.renbenix.cc.R;
import us.renbenix.cc.album.controller.activity.CCAlbumMainPageActivity;
import us.renbenix.cc.common.dataaccess.CCDownToRefresh;
import us.renbenix.cc.common.dataaccess.IDataAccessCallback;
import us.renbenix.cc.im.data.CCWhiteListDataAccessor;
import us.renbenix.cc.msg.adapter.NtfListAdapter;
import us.renbenix.cc.msg.module.NtfDataAccessor;
import us.renbenix.cc.sdk.api.CCApiCallback;
import us.renbenix.cc.sdk.api.user.CCUserApi;
import us.renbenix.cc.sdk.model.album.CCAlbum;
import us.renbenix.cc.sdk.model.album.CCPhoto;
import us.renbenix.cc.sdk.model.msg.CCNotification;
import us.renbenix.cc.sdk.model.user.CCUser;
import us.renbenix.cc.ui.CommentActivity;
import us.renbenix.cc.user.CircleStatistics;
import us.renbenix.cc.user.controller.activity.CCPersonalActivity;
import us.renbenix.cc.widget.CCSlideDataFragment;
import us.renbenix.cc.widget.ListEmptyViewContainer;

public class CCNotificationFragment
        extends CCSlideDataFragment<ListView>
        implements NtfListAdapter.OnNtfListItemClickListener {
    private SwipeRefreshLayout mRefreshLayout;
    private ListEmptyViewContainer mEmptyCover;
    private NtfListAdapter mNotificationAdapter;
    private ListView mActualListView;
    /**
     * Overlay toggled between VISIBLE and INVISIBLE while cache, server or follow requests run; it
     * is never set to GONE.
     */
    private View mNonBlockDialog;  //遮罩dialog

    private NtfDataAccessor mNtfDataAccessor;
    /**
     * The application context, not the activity, is what the data accessor receives.
     */
    private Context mContext;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        View view = inflater.inflate(R.layout.layout_notification, null);
        mNonBlockDialog = view.findViewById(R.id.id_notification_non_block_dialog);
        // Hidden right after inflation, so the overlay appears only once a request begins.
        dissmissBlockDialog();

        mContext = getActivity().getApplicationContext();
        mNtfDataAccessor = new NtfDataAccessor(mContext);

        mRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.id_notification_list_container);
        // Only a pull from the top triggers this refresh; older items come through
        // getSlideDataFromServer instead.
        mRefreshLayout.setMode(SwipeRefreshLayout.Mode.PULL_FROM_START);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                CCNotificationFragment.this.downloadDataFromServer();
            }
        });

        mActualListView = (ListView) view.findViewById(R.id.id_notification_list);
        mNotificationAdapter = new NtfListAdapter();
        mNotificationAdapter.setNtfListItemClickListener(this);

        mActualListView.setFastScrollEnabled(false);
        // The transparent selector and zero-height divider remove the default press highlight and
        // the lines between rows.
        mActualListView.setSelector(new ColorDrawable(0));
        mActualListView.setDivider(new ColorDrawable(0));
        mActualListView.setDividerHeight(0);

        mEmptyCover = (ListEmptyViewContainer) view.findViewById(R.id.notification_list_empty);
        mEmptyCover.setEmptyIcon(R.drawable.icon_notification_empty);

        View emptyView = mEmptyCover.getEmptyView();
        // The cover's empty view is shown by the list whenever the adapter has no rows.
        mActualListView.setEmptyView(emptyView);

        View footView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_ntf_list_footer, mActualListView, false);
        // The footer is added before setAdapter because older platform versions reject
        // addFooterView once an adapter is set.
        mActualListView.addFooterView(footView);
        mActualListView.setAdapter(mNotificationAdapter);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the cache task, the request and the response handling stops accessor
        // callbacks after destroy; the fields are then nulled, which is why the follow callback
        // checks the adapter for null.
        if (mNtfDataAccessor != null) {
            mNtfDataAccessor.cancelCacheAsyncTask();
            mNtfDataAccessor.cancelHttpRequest();
            mNtfDataAccessor.cancelHttpReponse();
        }

        mNtfDataAccessor = null;
        mActualListView = null;
        mNotificationAdapter = null;
        mRefreshLayout = null;
    }

    @Override
    public void reLoadData() {
        super.reLoadData();
    }

    @Override
    public void loadData() {
        loadDataFromCache();
    }

    @Override
    public void onAlbumClick(CCAlbum album) {
        gotoAlbumPage(album);
    }

    @Override
    public void onUserClick(CCUser user) {
        gotoPersonCenter(user);
    }

    @Override
    public void onPhotoClick(CCPhoto photo,CCUser sender) {
        CommentActivity.launch(getActivity(), photo, 1);
        // 跳转到评论页面
        TCAgent.onEvent(getActivity(),getString(R.string.notify_list_jump_comment));
    }

    @Override
    public void onFollowClick(final CCUser user) {
        // The id is captured up front so both the callback and the white-list insert use it.
        final String followId = user.getUserId();
        showNonBlockDialog();
        TCAgent.onEvent(getActivity(),getString(R.string.notify_list_follow));

        CCUserApi.follow(followId, new CCApiCallback() {
            @Override
            public void onResponse(Object data, Object... args) {
                // The overlay is hidden on success and on error alike.
                dissmissBlockDialog();
                // The clicked user object is updated in place and the list redrawn; nothing is
                // reloaded from the server.
                user.setRelation(1);
                if (mNotificationAdapter != null) {
                    mNotificationAdapter.notifyDataSetChanged();
                }
                // 设置我关注的人的聊天开关去除
                CCWhiteListDataAccessor.getInstance().insertWhiteListData(followId, false);
            }

            @Override
            public void onError(String description) {
                dissmissBlockDialog();
            }
        });
    }

    /**
     * 跳转到个人中心页面
     *
     * @param userInfo
     */
    public void gotoPersonCenter(CCUser userInfo) {
        CircleStatistics.notificationToPersonal(getActivity().getApplicationContext());
        CCPersonalActivity.jumpIn(getActivity(), userInfo);
    }

    /**
     * 跳转到某个圈圈页面
     * @param album
     */
    public void gotoAlbumPage(CCAlbum album) {
        CCAlbumMainPageActivity.jumpIn(getActivity(),album);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1888 with RESULT_OK is handled; data is read without a null check and must
        // carry "msgId".
        if (requestCode == 1888 && resultCode == Activity.RESULT_OK) {
            String deleteMsgId = data.getStringExtra("msgId");
            deleteNtfById(deleteMsgId);
        }
    }

    /**
     * 根据通知Id, 在listview中删除对应的item
     *
     * @param deleteId
     */
    private void deleteNtfById(String deleteId) {
        // Removes the matching row from the list the adapter returns, then deletes the entry from
        // the cache whether or not a row matched.
        if (mNotificationAdapter != null) {
            List<CCNotification> notifications = mNotificationAdapter.getData();
            if (notifications != null) {
                iteratorNtfs(notifications, deleteId);
            }
        }
        //删除缓存
        mNtfDataAccessor.deleteNtfById(deleteId);
    }

    /**
     * 遍历通知列表
     *
     * @param ntfs
     * @param deleteId
     */
    private void iteratorNtfs(List<CCNotification> ntfs, String deleteId) {
        // Iterator.remove avoids ConcurrentModificationException while looping; the loop stops at
        // the first match, so any later row with the same id stays.
        Iterator<CCNotification> iterator = ntfs.iterator();
        while (iterator.hasNext()) {
            CCNotification notification = iterator.next();
            String id = notification.getId();
            if (id.equals(deleteId)) {
                iterator.remove();
                mNotificationAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Every time the fragment becomes visible again a server load runs, which also shows the
        // overlay.
        if (!hidden) {
            //此时视图可见，访问网络
            loadDataFromServer();
        }
    }

    @Override
    protected void showNonBlockDialog() {
        // The visibility checks make showing and hiding idempotent, so repeated calls from
        // overlapping requests do no harm.
        if (mNonBlockDialog != null && mNonBlockDialog.getVisibility() != View.VISIBLE) {
            mNonBlockDialog.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void dissmissBlockDialog() {
        if (mNonBlockDialog != null && mNonBlockDialog.getVisibility() != View.INVISIBLE) {
            mNonBlockDialog.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected ListView getAbsListView() {
        return mActualListView;
    }

    @Override
    protected void downloadDataFromServer(IDataAccessCallback<Void> callback) {
        // The caller's callback goes to CCDownToRefresh together with the adapter and refresh
        // layout; 0.0 is the same start value loadDataFromServer uses, while paging passes the
        // last row's date-time.
        CCDownToRefresh<CCNotification> downToRefresh = new CCDownToRefresh<>(mNotificationAdapter, mRefreshLayout, callback);
        mNtfDataAccessor.getLastNtfFromHttp(downToRefresh, 0.0);
    }

    @Override
    protected void loadDataFromCache(final IDataAccessCallback<Void> callback) {
        IDataAccessCallback<List<CCNotification>> realCallback = new IDataAccessCallback<List<CCNotification>>() {
            @Override
            public void onPreAccess() {
                if (callback != null) {
                    callback.onPreAccess();
                }
                // The cache callback never hides this overlay; it stays up until a server load's
                // onPostAccess hides it.
                showNonBlockDialog();
            }

            @Override
            public void onProgress(float progress) {
                if (callback != null) {
                    callback.onProgress(progress);
                }
            }

            @Override
            public void onPostAccess(List<CCNotification> result, Object... args) {
                // args[0] as a Boolean means append, and args[1] means more cached data remains;
                // missing or non-Boolean entries leave both false.
                Boolean addEndToAdapter = false, hasMoreCacheData = false;
                if (args != null) {
                    for (int i = 0; i < args.length; i++) {
                        Object arg = args[i];
                        if (arg instanceof Boolean && i == 0) {
                            addEndToAdapter = (Boolean) arg;
                        }

                        if (arg instanceof Boolean && i == 1) {
                            hasMoreCacheData = (Boolean) arg;
                        }
                    }

                    // Case (true, false): the last non-empty batch is appended, the caller
                    // finished and the server load started; the early return skips the logic
                    // below, so the empty cover is not hidden on this path.
                    if (addEndToAdapter && (!hasMoreCacheData)) {
                        if (result != null && result.size() > 0) {
                            mNotificationAdapter.addBeans(result);
                            mNotificationAdapter.notifyDataSetChanged();
                        }
                        if (callback != null) {
                            callback.onPostAccess(null, args);
                        }
                        loadDataFromServer();
                        return;
                    }
                }

                // Otherwise a non-empty result is appended when flagged, else it replaces the rows. The server load waits until the
                // cache reports no more data; args (false, true) only shows rows.
                if (result != null && !result.isEmpty()) {
                    // Example: args (true, true) with 20 rows appends them and waits for the next
                    // batch; (false, false) with 5 rows replaces the list, hides the cover and
                    // starts the server load.
                    if (addEndToAdapter) {
                        mNotificationAdapter.addBeans(result);
                    } else {
                        mNotificationAdapter.setBeans(result);
                    }
                    mNotificationAdapter.notifyDataSetChanged();
                    //如果有缓存数据，就隐藏掉空白页
                    mEmptyCover.setEmptyCoverVisible(View.INVISIBLE);
                }
                if (!hasMoreCacheData) {
                    if (callback != null) {
                        callback.onPostAccess(null, args);
                    }
                    loadDataFromServer();
                }
            }
        };

        mNtfDataAccessor.getLastNtfFromCache(realCallback);
    }

    @Override
    protected void loadDataFromServer(final IDataAccessCallback<Void> callback) {
        IDataAccessCallback<List<CCNotification>> realCallback = new IDataAccessCallback<List<CCNotification>>() {
            @Override
            public void onPreAccess() {
                if (callback != null) {
                    callback.onPreAccess();
                }
                showNonBlockDialog();
            }

            @Override
            public void onProgress(float progress) {

            }

            @Override
            public void onPostAccess(List<CCNotification> result, Object... args) {
                // The caller is told the load has finished before the adapter is updated, and the
                // overlay is hidden.
                if (callback != null) {
                    callback.onPostAccess(null, args);
                }
                dissmissBlockDialog();

                // A null or empty server result keeps the rows already shown, for example those
                // from the cache.
                if (result != null && result.size() > 0) {
                    mNotificationAdapter.setBeans(result);
                    mNotificationAdapter.notifyDataSetChanged();
                }
                // The cover is hidden even when the server returned nothing; the list's own empty
                // view still follows the adapter.
                mEmptyCover.setEmptyCoverVisible(View.INVISIBLE);
            }
        };
        mNtfDataAccessor.getLastNtfFromHttp(realCallback, 0.0);
    }

    @Override
    protected void getSlideDataFromServer(final IDataAccessCallback<Void> callback) {
        // "0" means there is no anchor: with no rows or a null last item, no request is made.
        String dateTimeStr = "0";
        if (mNotificationAdapter != null) {
            int count = mNotificationAdapter.getCount();
            if (count > 0) {
                // The last adapter row's date-time string becomes the paging cursor.
                CCNotification itemData = (CCNotification) mNotificationAdapter.getItem(count - 1);
                if (itemData != null) {
                    dateTimeStr = itemData.getDateTime();
                }
            }
        }

        if(!dateTimeStr.equals("0")) {
            IDataAccessCallback<List<CCNotification>> realCallback = new IDataAccessCallback<List<CCNotification>>() {
                @Override
                public void onPreAccess() {
                    if (callback != null) {
                        callback.onPreAccess();
                    }
                }

                @Override
                public void onProgress(float progress) {
                    if (callback != null) {
                        callback.onProgress(progress);
                    }
                }

                @Override
                public void onPostAccess(List<CCNotification> result, Object... args) {
                    if (callback != null) {
                        callback.onPostAccess(null, args);
                    }

                    // Paged results are appended only, never replacing rows, and the overlay is
                    // not used for paging.
                    if (result != null && !result.isEmpty()) {
                        mNotificationAdapter.addBeans(result);
                        mNotificationAdapter.notifyDataSetChanged();
                    }
                }
            };
            // The cursor string must parse as a number; a non-numeric date-time makes parseDouble
            // throw NumberFormatException.
            mNtfDataAccessor.getLastNtfFromHttp(realCallback, Double.parseDouble(dateTimeStr));
        } else {
            if (callback != null) {
                // With no anchor the caller still gets onPostAccess, with no args, so paging ends
                // without adding anything.
                callback.onPostAccess(null);
            }
        }
    }

}

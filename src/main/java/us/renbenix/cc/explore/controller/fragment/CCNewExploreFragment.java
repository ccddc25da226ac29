/*
 * Shows a two-column staggered grid of discovery photos, loaded page by page through
 * CCAlbumApi.listDiscovery with the paging cursor kept in sp. Pull-down and the auto-reloader
 * restart from the first page and replace the list, while pull-up appends the next page. A single
 * tap opens CommentActivity, and a double tap likes the photo locally at once and rolls the like
 * back if the server reports an error. The fragment stays on the event bus from onCreate to
 * onDestroy, so a picture-delete event can remove the matching photo from the adapter's list.
 */
package us.renbenix.cc.explore.controller.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.etsy.android.grid.view.CCSwipeRefreshLayout;
import com.etsy.android.grid.view.SwipeRefreshLayout;
import com.renbenix.Camera360Lib.eventbus.PGEventBus;
import com.tendcloud.tenddata.TCAgent;

import java.util.Iterator;
import java.util.List;

import us.renbenix.cc.CCApplication;
import us.renbenix.cc.R;
import us.renbenix.cc.bean.event.CommentEvent;
import us.renbenix.cc.common.event.PhotoPraiseEvent;
import us.renbenix.cc.data.manager.EventBusManager;
import us.renbenix.cc.explore.adapter.ExplorNewListAdapter;
import us.renbenix.cc.sdk.api.CCApiCallback;
import us.renbenix.cc.sdk.api.album.CCAlbumApi;
import us.renbenix.cc.sdk.api.album.bean.CCExplorListBean;
import us.renbenix.cc.sdk.api.album.bean.CCExplorPhoto;
import us.renbenix.cc.sdk.api.comment.CCCommentApi;
import us.renbenix.cc.sdk.model.album.CCPhoto;
import us.renbenix.cc.sdk.model.user.CCLike;
import us.renbenix.cc.ui.CommentActivity;
import us.renbenix.cc.utils.helper.ErrorUtils;
import us.renbenix.cc.widget.CCBaseFragment;
import us.renbenix.cc.widget.CCToast;
import us.renbenix.cc.widget.OnPhotoItemClickListener;
import us.renbenix.cc.widget.OnPhotoPraiseClickListener;

/**
 * 发现主界面Fragment
 */
public class CCNewExploreFragment extends CCBaseFragment implements OnPhotoItemClickListener, OnPhotoPraiseClickListener<CCPhoto> {
    /**
     * Paging cursor taken from the last response; null asks the server for the first page.
     */
    private String sp;
    private ExplorNewListAdapter mAdapter;
    private CCSwipeRefreshLayout refreshLayout;
    private RecyclerView mGridView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens before the view and adapter exist, which is why onEvent checks
        // mAdapter for null.
        EventBusManager.register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup paramViewGroup, Bundle paramBundle) {
        View mRootView = inflater.inflate(R.layout.fragment_explor_main_page, paramViewGroup, false);
        initView(mRootView);
        setUp();
        // The first load uses the replace path, so it clears sp and fetches page one.
        sendRequest(false);
        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause so each visible period of the page is reported once.
        TCAgent.onPageStart(getActivity(), getString(R.string.pager_discovery));
    }

    @Override
    public void onPause() {
        super.onPause();
        TCAgent.onPageEnd(getActivity(), getString(R.string.pager_discovery));
    }

    @Override
    public void onDestroy() {
        EventBusManager.unregister(this);
        super.onDestroy();
    }

    @Override
    public void reloadByAutoReloader() {
        sendRequest(false);
    }

    @Override
    public void onPhotoSingleTap(int position) {
        // Subtracts one to turn the adapter position into an index into getData(), so position 1
        // reads element 0.
        CommentActivity.launch(getActivity(), mAdapter.getData().get(position - 1).getPhotoAlbum(), 2);
        TCAgent.onEvent(getActivity(), getString(R.string.discovery_jump_comment));
    }

    @Override
    public void onPhotoDoubleTap(int position) {
        // The data lookup uses the same offset, but the raw adapter position is passed on because
        // it is later used for notifyItemChanged.
        onLikeClick(mAdapter.getData().get(position - 1).getPhotoAlbum(), position);
    }

    private void initView(View view) {
        refreshLayout = (CCSwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
        mGridView = (RecyclerView) view.findViewById(R.id.grid_view);
        // BOTH enables the pull-down and pull-up listeners registered below.
        refreshLayout.setMode(SwipeRefreshLayout.Mode.BOTH);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                sendRequest(false);
            }
        });
        refreshLayout.setOnPullUpRefreshListener(new CCSwipeRefreshLayout.OnPullUpRefreshListener() {
            @Override
            public void onPullUpRefresh() {
                sendRequest(true);
            }
        });

        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // Lets the layout manager move items between the two columns to close gaps left by items
        // of uneven height.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
        mGridView.setLayoutManager(layoutManager);
    }

    private void setUp() {
        mAdapter = new ExplorNewListAdapter(this, this);
        mGridView.setAdapter(mAdapter);
    }

    /**
     * A refresh value of true means a pull-up that appends the page after the current sp. A value
     * of false clears sp so the first page is fetched and replaces the list.
     */
    private void sendRequest(final boolean refresh) {
        if (!refresh)
            sp = null;
        CCAlbumApi.listDiscovery(sp, new CCApiCallback<CCExplorListBean>() {
            @Override
            public void onResponse(CCExplorListBean data, Object... params) {
                // Stops only the indicator that matches the kind of request that was sent.
                if (refresh) {
                    refreshLayout.setPullUpRefreshing(false);
                } else {
                    refreshLayout.setRefreshing(false);
                }
                if (data != null) {
                    // The cursor advances even when the returned list is empty.
                    sp = data.getSp();

                    List<CCExplorPhoto> list = data.getList();
                    // A null or empty list leaves the current beans in place, so an empty reload
                    // keeps the old photos on screen.
                    if (list != null && list.size() > 0) {
                        if (refresh) {
                            mAdapter.addBeans(list);
                        } else {
                            mAdapter.setBeans(list);
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(String error) {
                if (refresh) {
                    refreshLayout.setPullUpRefreshing(false);
                } else {
                    refreshLayout.setRefreshing(false);
                }

                // Uses the application context, so the toast still shows if the fragment has been
                // detached by the time the error arrives.
                CCToast.show(ErrorUtils.processUserRequestError(error, CCApplication.gContext), CCApplication.gContext);
            }
        });
    }

    /**
     * Edits the adapter's own list in place and removes only the first photo whose pid matches. If
     * no photo matches, nothing changes and no notify is sent.
     */
    private void deleteDataByPid(List<CCExplorPhoto> ccPhotos, int deletePhotoId) {
        Iterator<CCExplorPhoto> iterator = ccPhotos.iterator();
        while (iterator.hasNext()) {
            CCExplorPhoto mExplorPhoto = iterator.next();
            CCPhoto ccPhotoAndAlbum = mExplorPhoto.getPhotoAlbum();
            int pid = ccPhotoAndAlbum.getPid();
            if (deletePhotoId == Integer.valueOf(pid)) {
                iterator.remove();
                mAdapter.notifyDataSetChanged();
                return;
            }
        }
    }

    /**
     * Acts only on a photo that is not yet liked, so repeated double taps cannot raise the count
     * twice. The count and flag change locally before the request is sent.
     */
    private void onLikeClick(CCPhoto mPhoto, int position) {
        if (!mPhoto.getLiked()) {
            mPhoto.setLikes(mPhoto.getLikes() + 1);
            mPhoto.setLiked(true);
            addLike(mPhoto, position, true);
        }
    }

    /**
     * A refresh value of true means the caller has already changed the local like state and passed
     * a valid adapter position. The praise-click path passes false and -1, so the list is neither
     * notified nor rolled back.
     */
    private void addLike(final CCPhoto photo, final int position, final boolean refresh) {
        // The local like state set by onLikeClick is rolled back if the server reports an error.
        CCCommentApi.addLike(photo.getPid(), photo.getOid(), new CCApiCallback<CCLike>() {
            @Override
            public void onResponse(CCLike data, Object... params) {

            }

            @Override
            public void onError(String error) {
                // Undoes the increment made by onLikeClick. For example, 5 likes shown as 6 go
                // back to 5 and the row is redrawn.
                if (refresh) {
                    photo.setLikes(photo.getLikes() - 1);
                    photo.setLiked(false);
                    mAdapter.notifyItemChanged(position);
                }
                CCToast.show(ErrorUtils.processUserRequestError(error, CCApplication.gContext), CCApplication.gContext);
            }
        });

        // Redraws the row right after the request is sent, so the like shows before the server
        // answers.
        if (refresh) {
            mAdapter.notifyItemChanged(position);
        }
        // The praise event and the analytics event are posted without waiting for the server
        // result.
        PGEventBus.getInstance().post(new PhotoPraiseEvent(String.valueOf(photo.getPid())));
        TCAgent.onEvent(getActivity(), getString(R.string.discovery_like));
    }

    /**
     * Called through the event bus when a picture is deleted elsewhere. The event's number is the
     * pid to remove.
     */
    public void onEvent(CommentEvent.DeletePicture event) {
        int photoId = event.getData().intValue();
        if (mAdapter != null) {
            List<CCExplorPhoto> data = mAdapter.getData();
            if (data != null) {
                deleteDataByPid(data, photoId);
            }
        }
    }

    @Override
    public void onPhotoPraiseClick(CCPhoto photo) {
        // The -1 position is never used, because refresh is false and no notify call is made.
        addLike(photo, -1, false);
    }
}

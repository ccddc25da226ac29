/*
 * Shows one user's photos in a two-column staggered grid, loaded in pages of 50 from CCAlbumApi
 * for the uid in the intent. Pull-down reloads the first page and replaces the adapter's data.
 * Pull-up asks for the next page, using the added value of the last loaded item as a cursor, and
 * appends. A single tap opens CommentActivity with a CCPhoto rebuilt from the item's JSON. A
 * double tap, or the adapter's praise callback, likes a photo and posts a PhotoPraiseEvent. The
 * activity is registered on EventBusManager from onCreate to onDestroy so that a
 * CommentEvent.DeletePicture removes the deleted photo from the grid.
 */
package us.renbenix.cc.user.controller.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.etsy.android.grid.view.CCSwipeRefreshLayout;
import com.etsy.android.grid.view.SwipeRefreshLayout;
import com.renbenix.Camera360Lib.eventbus.PGEventBus;
import com.tendcloud.tenddata.TCAgent;

import java.util.Iterator;
import java.util.List;

import org.json.JSONException;

import us.renbenix.cc.CCApplication;
import us.renbenix.cc.CCPreferences;
import us.renbenix.cc.R;
import us.renbenix.cc.bean.event.CommentEvent;
import us.renbenix.cc.common.event.PhotoPraiseEvent;
import us.renbenix.cc.data.manager.EventBusManager;
import us.renbenix.cc.sdk.api.CCApiCallback;
import us.renbenix.cc.sdk.api.album.CCAlbumApi;
import us.renbenix.cc.sdk.api.comment.CCCommentApi;
import us.renbenix.cc.sdk.model.album.CCPhoto;
import us.renbenix.cc.sdk.model.album.CCPhotoAndAlbum;
import us.renbenix.cc.sdk.model.user.CCLike;
import us.renbenix.cc.ui.BaseActivity;
import us.renbenix.cc.ui.CommentActivity;
import us.renbenix.cc.ui.widget.BaseLayout;
import us.renbenix.cc.user.adapter.CCPhotoWallAdapter;
import us.renbenix.cc.utils.helper.ErrorUtils;
import us.renbenix.cc.widget.CCToast;
import us.renbenix.cc.widget.EmptyRecyclerView;
import us.renbenix.cc.widget.ListEmptyViewContainer;
import us.renbenix.cc.widget.OnPhotoItemClickListener;
import us.renbenix.cc.widget.OnPhotoPraiseClickListener;

public class CCPhotoWallActivity extends BaseActivity implements OnPhotoItemClickListener, OnPhotoPraiseClickListener<CCPhotoAndAlbum> {

    /**
     * Intent extra key written by jumpIn and read by initToolBar.
     */
    private static final String UID = "uid";
    private CCSwipeRefreshLayout mRefreshSGLayout;
    private EmptyRecyclerView mGridView;
    private CCPhotoWallAdapter mAdapter;
    private ListEmptyViewContainer mEmptyView;
    /**
     * Set in initToolBar and then used as the owner id for every list request.
     */
    private String uid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // activity_photo_wall is the newer photo wall's layout; this wall's views are those of activity_cc_photo_wall
        setContentView(R.layout.activity_cc_photo_wall);
        // Order matters: initView creates the grid and reads uid, setUp attaches the adapter that
        // sendRequest's callback fills, and only then is the first page requested.
        initView();
        setUp();
        sendRequest(false);
        EventBusManager.register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super so no DeletePicture event is delivered while the activity is
        // being torn down.
        EventBusManager.unregister(this);
        super.onDestroy();

    }

    @Override
    protected boolean hasBaseLayout() {
        return true;
    }

    @Override
    protected int getProgressBg() {
        return R.color.cc_bg_main;
    }

    public static void jumpIn(Context source, String uid) {
        final Intent intent = new Intent(source, CCPhotoWallActivity.class);
        intent.putExtra(UID, uid);
        source.startActivity(intent);
    }


    private void initView() {
        mEmptyView = (ListEmptyViewContainer) findViewById(R.id.empty_view);
        mRefreshSGLayout = (CCSwipeRefreshLayout) findViewById(R.id.refresh_layout);
        mGridView = (EmptyRecyclerView) findViewById(R.id.grid_view);
        mEmptyView.setEmptyIcon(R.drawable.photo_wall_empty_view);
        mGridView.setEmptyView(mEmptyView.getEmptyView());
        // BOTH enables pull-down, which calls sendRequest(false), and pull-up, which calls
        // sendRequest(true).
        mRefreshSGLayout.setMode(SwipeRefreshLayout.Mode.BOTH);
        mRefreshSGLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                sendRequest(false);
            }
        });
        mRefreshSGLayout.setOnPullUpRefreshListener(new CCSwipeRefreshLayout.OnPullUpRefreshListener() {
            @Override
            public void onPullUpRefresh() {
                sendRequest(true);
            }
        });

        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mGridView.setLayoutManager(layoutManager);
        initToolBar();
    }

    private void setUp() {
        mAdapter = new CCPhotoWallAdapter(this, this);
        mGridView.setAdapter(mAdapter);
    }

    private void initToolBar() {
        uid = getIntent().getStringExtra(UID);
        // Picks the "my photo wall" title when the shown uid is the logged-in user's id, and the
        // general title otherwise.
        int i = uid.equals(CCPreferences.getInstance().getCurUser().getUserId()) ? R.string.my_photo_wall : R.string.photo_wall;
        mToolbarLayout.setLeftIcon(R.drawable.user_recommend_click_to_back);
        mToolbarLayout.setTitle(i);
    }

    /**
     * refresh true means load more (pull-up append), and false means reload the first page. The
     * name does not mean pull-down refresh.
     */
    private void sendRequest(final boolean refresh) {
        String lastTime = null;
        if (refresh) {
            List<CCPhotoAndAlbum> data = mAdapter.getData();
            // The cursor is the added value of the last item. With no data, lastTime stays null,
            // so a pull-up on an empty grid fetches the first page and appends it to the empty
            // list.
            if (data != null && data.size() > 0) {
                int count = data.size();
                CCPhotoAndAlbum photoAndAlbum = data.get(count - 1);
                lastTime = photoAndAlbum.getAdded();
            }
        }

        CCAlbumApi.listPhotosByUserId(uid, lastTime, 50, new CCApiCallback<List<CCPhotoAndAlbum>>() {
            @Override
            public void onResponse(List<CCPhotoAndAlbum> data, Object... params) {
                showContentView();
                // Stops whichever indicator, pull-up or pull-down, started this request.
                if (refresh) {
                    mRefreshSGLayout.setPullUpRefreshing(false);
                } else {
                    mRefreshSGLayout.setRefreshing(false);
                }
                // A null or empty reply leaves the adapter untouched. A pull-down that returns
                // nothing keeps the old photos, and a pull-up past the end adds nothing.
                if (data != null && data.size() > 0) {

                    if (refresh) {
                        mAdapter.addBeans(data);
                    } else {
                        mAdapter.setBeans(data);
                    }
                    mAdapter.notifyDataSetChanged();
                }
                // The empty cover is hidden on success and on error alike, so the grid's empty
                // view shows whenever there is no data.
                mEmptyView.setEmptyCoverVisible(View.INVISIBLE);
            }

            @Override
            public void onError(String error) {
                showContentView();
                if (refresh) {
                    mRefreshSGLayout.setPullUpRefreshing(false);
                } else {
                    mRefreshSGLayout.setRefreshing(false);
                }
                // The raw error string is turned into a user message by ErrorUtils, using the
                // application context.
                CCToast.show(ErrorUtils.processUserRequestError(error, CCApplication.gContext), CCApplication.gContext);
                mEmptyView.setEmptyCoverVisible(View.INVISIBLE);
            }
        });
    }

    private void onLikeClick(CCPhotoAndAlbum photo, int position) {

        // A photo already liked is ignored. Otherwise the string count is parsed, incremented and
        // stored back, so "7" becomes "8", before the request is sent.
        if (!photo.getLiked()) {
            photo.setLikes(String.valueOf(Integer.valueOf(photo.getLikes()) + 1));
            photo.setLiked(true);
            addLike(photo, position, true);
        }
    }

    /**
     * Both callbacks are empty, so the count and liked flag set by onLikeClick stay as they are
     * whatever the server replies. The row refresh, event and analytics below run at once, without
     * waiting for the reply.
     */
    private void addLike(CCPhotoAndAlbum photo, int position, final boolean refresh) {
        CCCommentApi.addLike(Integer.valueOf(photo.getPid()), photo.getOid(), new CCApiCallback<CCLike>() {
            @Override
            public void onResponse(CCLike data, Object... params) {
            }

            @Override
            public void onError(String error) {
            }
        });

        // Only the double-tap path redraws its row. onPhotoPraiseClick passes -1 and false, so no
        // row is notified there.
        if (refresh) {
            mAdapter.notifyItemChanged(position);
        }
        PGEventBus.getInstance().post(new PhotoPraiseEvent(String.valueOf(photo.getPid())));
        TCAgent.onEvent(this, getString(R.string.photo_wall_like));
    }

    /**
     * Ids are compared as ints after parsing each pid. The loop stops at the first match, so only
     * one entry is removed even if the pid appears more than once.
     */
    private void deleteDataByPid(List<CCPhotoAndAlbum> ccPhotoAndAlbums, int deletePhotoId) {
        for (Iterator<CCPhotoAndAlbum> iterator = ccPhotoAndAlbums.iterator(); iterator.hasNext(); ) {
            CCPhotoAndAlbum ccPhotoAndAlbum = iterator.next();
            String pid = ccPhotoAndAlbum.getPid();

            if (deletePhotoId == Integer.valueOf(pid)) {
                iterator.remove();
                // Removal goes through the iterator of the list returned by getData, and the
                // adapter is told afterwards.
                mAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public void onPhotoSingleTap(int position) {
        // The item is copied into a CCPhoto through a JSON round trip. On JSONException the trace
        // is printed and CommentActivity is still launched with whatever fields were parsed.
        final CCPhotoAndAlbum ccPhotoAndAlbum = mAdapter.getData().get(position);
        CCPhoto ccPhoto = new CCPhoto();
        try {
            ccPhoto.parseJsonToObj(ccPhotoAndAlbum.formJsonFromObj(ccPhotoAndAlbum).toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        CommentActivity.launch(this, ccPhoto, 2);
        TCAgent.onEvent(this, getString(R.string.photo_wall_jump_comment));
    }

    @Override
    public void onPhotoDoubleTap(int position) {
        onLikeClick(mAdapter.getData().get(position), position);
    }

    /**
     * Event-bus handler, reachable because onCreate registers this activity. It is skipped if the
     * adapter or its data does not exist yet.
     */
    public void onEvent(CommentEvent.DeletePicture event) {
        int photoId = event.getData();
        if (mAdapter != null) {
            List<CCPhotoAndAlbum> data = mAdapter.getData();
            if (data != null) {
                deleteDataByPid(data, photoId);
            }
        }
    }

    @Override
    protected BaseLayout.Builder getLayoutBuilder() {
        // Builds the BaseLayout empty view with the same photo-wall icon that initView gives
        // mEmptyView.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_list_empty, null, false);
        ((ImageView) view.findViewById(R.id.empty_icon)).setImageResource(R.drawable.photo_wall_empty_view);

        BaseLayout.Builder builder = new BaseLayout.Builder(this);
        builder.setEmptyView(view);
        builder.setOnBaseLayoutClickListener(this);
        return builder;
    }

    @Override
    public void onPhotoPraiseClick(CCPhotoAndAlbum photo) {
        addLike(photo, -1, false);
    }
}

/*
 * Shows the photos related to one photo id passed in the intent, loaded in a single request of up
 * to 30 items. Pull-to-refresh is disabled and loadMore is empty, so refresh is the only load.
 * parseIntent runs before super.onCreate, so mPid and mTitle are already set when the base class
 * starts. Each related picture is linked to its album, unpacked into its Photo and stored in the
 * shared PhotoPool, and only its pid reaches the adapter.
 */
package us.renbenix.cc.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import rx.Observable;

import us.renbenix.cc.bean.Photo;
import us.renbenix.cc.bean.RecPicture;
import us.renbenix.cc.bean.RelationPicturePage;
import us.renbenix.cc.data.model.BaseModel;
import us.renbenix.cc.data.pool.PhotoPool;
import us.renbenix.cc.ui.adapter.OnPhotoItemClickListener;
import us.renbenix.cc.ui.adapter.RelationAdapter;
import us.renbenix.cc.ui.view.SwipeRefresh;
import us.renbenix.cc.utils.Logger;

public class RelationActivity extends PhotoListActivity<BaseModel, RelationAdapter> {

    private long mPid;

    private String mTitle;

    private OnPhotoItemClickListener mOnPhotoItemClickListener = new OnPhotoItemClickListener() {

        @Override
        public void onPhotoDoubleTap(int position, Photo photo) {
            // Only a photo not yet liked is counted, so repeated double taps add at most one like.
            // The count and flag change locally before the request, and a failed request is only
            // logged, not undone.
            if (!photo.getLiked()) {
                photo.setLikes(photo.getLikes() + 1);
                photo.setLiked(true);
                mViewModel.photoPraise(photo.getPid(), photo.getOid()).subscribe(
                        result -> {
                            Logger.e(result);
                        }, error -> {
                            Logger.e(error);
                        });
            }
        }

        @Override
        public void onPhotoSingleTap(int position, Photo photo) {
            // Passes the adapter's whole data list with the tapped position, so the comment screen
            // can open at that photo.
            NormalCommentActivity.launch(RelationActivity.this, position, mRecyclerAdapter.getData());
        }

    };

    /**
     * The "pid" and "title" keys must match the ones parseIntent reads.
     */
    public static void launch(Context context, long pid, String title) {
        Intent intent = new Intent(context, RelationActivity.class);
        intent.putExtra("pid", pid);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected String getTitleName() {
        return mTitle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        parseIntent(getIntent());
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        mRecyclerAdapter = new RelationAdapter(this, mOnPhotoItemClickListener);
        mViewModel = new BaseModel();
        mSwipeRefreshLayout.setMode(SwipeRefresh.Mode.DISABLED);
    }

    @Override
    protected void refresh() {
        // Flattens the page's list into single pictures, links each to its album, then maps it to
        // its Photo.
        Observable<Photo> data = mViewModel.relationPicture(mPid, 30)
                .flatMap((RelationPicturePage page) -> Observable.from(page.getList()))
                .doOnNext(RecPicture::setPhotoAlbum)
                .map(RecPicture::getPhoto);
        // Pooling the full Photo before mapping to its pid lets the adapter keep only ids.
        addSubscription(data.doOnNext(PhotoPool.gPhotoPool::addPhoto)
                .map(Photo::getPid).subscribe(mRecyclerAdapter::addData,
                        this::onError, this::onCompleted));
    }

    @Override
    protected void loadMore() {

    }

    private void parseIntent(final Intent intent) {
        if (intent != null) {
            mTitle = intent.getStringExtra("title");
            mPid = intent.getLongExtra("pid", 0);
            // A missing pid extra reads as 0 and closes the screen. A null intent leaves mPid at 0
            // but does not finish.
            if (0 == mPid) {
                finish();
            }
        }
    }

}

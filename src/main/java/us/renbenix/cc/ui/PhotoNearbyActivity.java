/*
 * Shows a paged list of nearby photos. initView creates the adapter and view model. refresh and
 * loadMore then subscribe to view-model streams of photo ids, appending each id to the adapter and
 * registering each subscription through addSubscription. When a stream is subscribed,
 * mAdapterCount is set to the adapter's current item count for loadMore or to zero for refresh. A
 * single tap opens NormalCommentActivity with the tapped position and the adapter's data; a double
 * tap likes the photo.
 */
package us.renbenix.cc.ui;

import android.content.Context;
import android.content.Intent;

import rx.Observable;

import us.renbenix.cc.R;
import us.renbenix.cc.bean.Photo;
import us.renbenix.cc.data.model.PhotosNearbyViewModel;
import us.renbenix.cc.ui.adapter.OnPhotoItemClickListener;
import us.renbenix.cc.ui.adapter.PhotosNearbyAdapter;
import us.renbenix.cc.utils.Logger;

public class PhotoNearbyActivity extends PhotoListActivity<PhotosNearbyViewModel, PhotosNearbyAdapter> {
    private OnPhotoItemClickListener mOnPhotoItemClickListener = new OnPhotoItemClickListener() {
        @Override
        public void onPhotoSingleTap(int position, Photo photo) {
            NormalCommentActivity.launch(PhotoNearbyActivity.this, position, mRecyclerAdapter.getData());
        }

        @Override
        public void onPhotoDoubleTap(int position, Photo photo) {
            // A photo is liked at most once. The count and flag change locally before photoPraise
            // is sent, so a later double tap does nothing, and the request's result or error is
            // only logged.
            if (!photo.getLiked()) {
                photo.setLikes(photo.getLikes() + 1);
                photo.setLiked(true);
                mViewModel.photoPraise(photo.getPid(), photo.getOid())
                        .subscribe(s -> Logger.e(s), throwable -> Logger.e(throwable));
            }
        }

    };
    /**
     * Runs on subscribe in loadMore, so mAdapterCount holds how many items were shown before the
     * new page, e.g. 20 when the next ids land at positions 20 onward.
     */
    final void updateAdapterCount() {
        mAdapterCount = mRecyclerAdapter.getItemCount();
    }

    final void resetAdapterCount() {
        mAdapterCount = 0;
    }
    public static void launch(Context context) {
        context.startActivity(new Intent(context, PhotoNearbyActivity.class));
    }

    @Override
    protected String getTitleName() {
        return getString(R.string.nearby);
    }

    @Override
    protected void initView() {
        // The listener passed here is the anonymous one above, so taps go through its single and
        // double tap handlers.
        mRecyclerAdapter = new PhotosNearbyAdapter(this, mOnPhotoItemClickListener);
        mViewModel = new PhotosNearbyViewModel();
    }

    @Override
    protected void loadMore() {
        Observable<Long> observable= mViewModel.loadMore()
                .doOnSubscribe(()->updateAdapterCount());
        addSubscription(observable.subscribe(pid->mRecyclerAdapter.addData(pid),
                this::onError,this::onCompleted));
    }

    @Override
    protected void refresh() {
        // The clear action goes to the view model instead of running here, so the view model
        // decides when old items are removed; mAdapterCount is zeroed once the stream is
        // subscribed.
        Observable<Long> observable = mViewModel.refresh(()->mRecyclerAdapter.clear())
                .doOnSubscribe(()->resetAdapterCount());
        addSubscription(observable.subscribe(pid->mRecyclerAdapter.addData(pid),
                this::onError,this::onCompleted));
     }


}

/*
 * Shows a list of recommended pictures. refresh and loadMore append RecPicture items to the
 * adapter one at a time and register their subscriptions with addSubscription. initView must run
 * before either loader, since it creates the adapter, attaches the click listener and builds the
 * view model. A single tap opens NormalCommentActivity with the position and a pid list supplied
 * by the adapter; a double tap likes the photo.
 */
package us.renbenix.cc.ui;

import android.content.Context;
import android.content.Intent;

import java.util.List;

import rx.Observable;

import us.renbenix.cc.R;
import us.renbenix.cc.bean.Photo;
import us.renbenix.cc.bean.RecPicture;
import us.renbenix.cc.data.model.RecPictureModel;
import us.renbenix.cc.ui.adapter.OnPhotoListItemClickListener;
import us.renbenix.cc.ui.adapter.RecPictureAdapter;
import us.renbenix.cc.utils.Logger;
import us.renbenix.cc.utils.helper.ResHelper;

public class RecPictureActivity extends PhotoListActivity<RecPictureModel, RecPictureAdapter> {

    private OnPhotoListItemClickListener mOnPhotoListItemClickListener = new OnPhotoListItemClickListener() {

        @Override
        public void onPhotoSingleTap(int position, List<Long> pidList) {
            NormalCommentActivity.launch(RecPictureActivity.this, position, pidList);
        }

        @Override
        public void onPhotoDoubleTap(int position, Photo photo) {
            // A photo already liked is ignored; otherwise the count rises by one and the flag is
            // set locally before photoPraise, whose result or error is only logged.
            if (!photo.getLiked()) {
                photo.setLikes(photo.getLikes() + 1);
                photo.setLiked(true);
                mViewModel.photoPraise(photo.getPid(), photo.getOid())
                        .subscribe(s -> Logger.e(s), throwable -> Logger.e(throwable));
            }
        }

    };

    public static void launch(Context context) {
        context.startActivity(new Intent(context, RecPictureActivity.class));
    }

    @Override
    protected String getTitleName() {
        return ResHelper.getString(R.string.rec_picture);
    }

    @Override
    protected void initView() {
        mRecyclerAdapter = new RecPictureAdapter();
        mRecyclerAdapter.setOnPhotoItemClickListener(mOnPhotoListItemClickListener);
        mViewModel = new RecPictureModel();
    }

    @Override
    protected void loadMore() {
        // Unlike the nearby list, no item count is recorded when this stream starts.
        Observable<RecPicture> observable = mViewModel.loadMore();
        addSubscription(observable.subscribe(pid->mRecyclerAdapter.addData(pid),
                this::onError,this::onCompleted));
    }

    @Override
    protected void refresh() {
        // The clear action is handed to the view model, so it decides when the old items are
        // removed before new RecPicture items are added.
        Observable<RecPicture> observable =mViewModel.refresh(()->mRecyclerAdapter.clear());
                addSubscription(observable.subscribe(pid->mRecyclerAdapter.addData(pid),
                        this::onError,this::onCompleted));
    }

}

/*
 * Shows a two-column photo list for one city, with the city name and tag passed in through the
 * launching Intent. The base class calls getTitleName before initView, so the extras are read into
 * the fields before the model is built from them. Refresh and loadMore subscribe to the model's
 * Long streams and add each emitted value to the adapter. They hand errors and completion back to
 * the base class, which decides how to notify the list. A double tap likes a photo locally and
 * then sends the praise request.
 */
package us.renbenix.cc.ui;

import android.content.Context;
import android.content.Intent;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;

import us.renbenix.cc.bean.Photo;
import us.renbenix.cc.data.model.PhotoCityModel;
import us.renbenix.cc.ui.adapter.OnPhotoItemClickListener;
import us.renbenix.cc.ui.adapter.PhotoCityAdapter;
import us.renbenix.cc.utils.Logger;

public class PhotoCityActivity extends PhotoListActivity<PhotoCityModel, PhotoCityAdapter> {
    private String cityName;
    private String cityTags;
    private static final String IN_PARAM_CITY_NAME = "city_name";
    private static final String IN_PARAM_CITY_TAG = "city_tag";

    /**
     * Builds an Intent that carries the name and tag as string extras; the name later becomes the
     * toolbar title.
     */
    public static void launch(String name, String cityTag, Context context) {
        Intent intent = new Intent(context, PhotoCityActivity.class);
        intent.putExtra(IN_PARAM_CITY_NAME, name);
        intent.putExtra(IN_PARAM_CITY_TAG, cityTag);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        // Runs after getTitleName, so cityName and cityTags already hold the Intent values when
        // the model is built.
        mRecyclerAdapter = new PhotoCityAdapter(this, mOnPhotoItemClickListener);
        mViewModel = new PhotoCityModel(cityName, cityTags);
    }

    @Override
    protected void loadMore() {
        Observable<Long> observable = mViewModel.loadMore()
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Records the item count when the subscription starts, so onCompleted can
                        // notify only the new page's range; for example, 20 items before and 35
                        // after gives an insert of 15 at position 20.
                        mAdapterCount = mRecyclerAdapter.getItemCount();
                    }
                });
        addSubscription(observable.subscribe(
                new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        mRecyclerAdapter.addData(aLong);
                    }
                },
                new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        onError(throwable);
                    }
                },
                new Action0() {
                    @Override
                    public void call() {
                        onCompleted();
                    }
                }));
    }

    @Override
    protected void refresh() {
        // The model receives a callback that clears the adapter. Setting the count to 0 on
        // subscribe makes onCompleted redraw the whole list instead of doing a range insert.
        Observable<Long> observable = mViewModel.refresh(new Action0() {
            @Override
            public void call() {
                mRecyclerAdapter.clear();
            }
        }).doOnSubscribe(new Action0() {
            @Override
            public void call() {
                mAdapterCount = 0;
            }
        });
        addSubscription(observable
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        mRecyclerAdapter.addData(aLong);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        onError(throwable);
                    }
                }, new Action0() {
                    @Override
                    public void call() {
                        onCompleted();
                    }
                }));
    }

    @Override
    protected String getTitleName() {
        // This is where the fields are filled from the Intent, so it must run before initView
        // builds the model from them.
        cityName = getIntent().getStringExtra(IN_PARAM_CITY_NAME);
        cityTags = getIntent().getStringExtra(IN_PARAM_CITY_TAG);
        return cityName;
    }

    private OnPhotoItemClickListener mOnPhotoItemClickListener = new OnPhotoItemClickListener() {
        @Override
        public void onPhotoSingleTap(int position, Photo photo) {
            // Passes the adapter's whole data list and the tapped position to the comment screen.
            NormalCommentActivity.launch(PhotoCityActivity.this, position, mRecyclerAdapter.getData());
        }

        @Override
        public void onPhotoDoubleTap(int position, final Photo photo) {
            // Only a photo not yet liked is changed. The count and flag are updated at once,
            // before the request, and are not rolled back if it fails; the result and any error
            // are only logged.
            if (!photo.getLiked()) {
                photo.setLikes(photo.getLikes() + 1);
                photo.setLiked(true);
                mViewModel.photoPraise(photo.getPid(), photo.getOid()).subscribe(
                        new Action1<Object>() {
                            @Override
                            public void call(Object o) {
                                Logger.e((String) o);
                            }
                        },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                Logger.e(throwable);
                            }
                        });
            }
        }
    };
}

/*
 * RecyclerView adapter for album search results: every result row shows an album's cover, name,
 * owner, an info line chosen from its member and follower counts, and a grid of its photos, and
 * one footer row follows the results when there are any. Taps on the owner, name, cover or a grid
 * photo go to a single OnAlbumClickListener. getItemCount adds the footer, getItemViewType marks
 * the last position as the footer, and onCreateViewHolder and onBindViewHolder switch on that
 * type, so the three must agree.
 */
package us.renbenix.cc.search.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.renbenix.Camera360Lib.ui.imageloader.ImageLoaderView;

import java.util.ArrayList;
import java.util.List;

import us.renbenix.cc.CCApplication;
import us.renbenix.cc.R;
import us.renbenix.cc.common.strategy.picture.IPictureShow;
import us.renbenix.cc.common.strategy.picture.NormalPictureShow;
import us.renbenix.cc.sdk.model.album.CCAlbum;
import us.renbenix.cc.sdk.model.album.CCPhoto;
import us.renbenix.cc.sdk.model.album.SearchAlbumResultBean;
import us.renbenix.cc.sdk.model.user.CCUser;
import us.renbenix.cc.widget.AbsRecycleAdapter;
import us.renbenix.cc.widget.TimeLinePicsLayout;
import us.renbenix.util.ViewUtils;

public class SearchAlbumResultListAdapter extends AbsRecycleAdapter<SearchAlbumResultBean, RecyclerView.ViewHolder> {

    private IPictureShow mPictureShow;

    @Override
    public long getItemId(int i) {
        // Positions serve as ids.
        return i;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        RecyclerView.ViewHolder holder;
        View view;
        // Type 0 inflates a result row; any other type inflates the list footer layout.
        switch (viewType) {
            case 0:
                view = LayoutInflater.from(context).inflate(R.layout.list_item_search_album_result, parent, false);
                holder = new ViewHolder(view);
                break;
            default:
                view = LayoutInflater.from(context).inflate(R.layout.layout_ntf_list_footer, parent, false);
                holder = new TailViewHolder(view);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // Strings are read through the application context rather than the row's view.
        Context context = CCApplication.gContext;
        int type = getItemViewType(i);
        switch (type) {
            case 0:
                ViewHolder viewHolder = (ViewHolder) holder;
                ImageLoaderView coverView = viewHolder.cover;
                TextView albumNameView = viewHolder.albumName;
                TextView albumUserView = viewHolder.albumOwner;
                TextView albumInfoView = viewHolder.albumInfo;
                TimeLinePicsLayout gridView = viewHolder.photoGridView;
                // Only result positions reach this branch, so i stays within mBeans; the footer is
                // the extra last position.
                SearchAlbumResultBean searchAlbumResultBean = mBeans.get(i);
                CCAlbum album = searchAlbumResultBean.getAlbum();
                List<CCPhoto> photoList = searchAlbumResultBean.getPicList();
                CCUser user = album.getOwner();
                int member = album.getMembers();
                int follow = album.getFollowers();
                String albumName = album.getName();
                String nickname = user.getNickname();
                String desc = album.getDesc();


                albumNameView.setText(albumName);
                albumUserView.setText(nickname);
                // Visibility is reset first because a recycled row may have been hidden by an
                // earlier bind.
                albumInfoView.setVisibility(View.VISIBLE);

                // Info line by counts: members 1 and followers 3 show the description, hidden but
                // keeping its space when empty; members 1 and followers 8 show search_album_info2
                // with 8; members 4 and followers 2 show search_album_info3 with 4; members 4 and
                // followers 10 show search_album_info1 with 10 and 4.
                if (member == 1) {
                    if (follow < 5) {
                        albumInfoView.setText(desc);
                        if (TextUtils.isEmpty(desc)) {
                            albumInfoView.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        String value = context.getResources().getString(R.string.search_album_info2, follow);
                        albumInfoView.setText(value);
                    }
                } else if (member > 1) {
                    if (follow < 5) {
                        String value = context.getResources().getString(R.string.search_album_info3,
                                member);
                        albumInfoView.setText(value);
                    } else {
                        String value = context.getResources().getString(R.string.search_album_info1,
                                follow, member);
                        albumInfoView.setText(value);
                    }
                } else {
                    // Zero or negative members fall back to the description, and an empty one
                    // removes the line from the layout.
                    albumInfoView.setText(desc);
                    if (TextUtils.isEmpty(desc)) {
                        albumInfoView.setVisibility(View.GONE);
                    }
                }

                // On a finished load the cover's background is set to fully transparent; the other
                // callbacks do nothing.
                coverView.setImageLoadingListener(new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String uri, View view) {
                    }

                    @Override
                    public void onLoadingFailed(String uri, View view, FailReason failReason) {
                    }

                    @Override
                    public void onLoadingComplete(String uri, View view,
                            Bitmap bitmap) {
                        view.setBackgroundColor(0x00000000);
                    }

                    @Override
                    public void onLoadingCancelled(String uri, View view) {
                    }
                });

                CCPhoto.ETag eTag = album.getCover();
                mPictureShow.showPicture(eTag, coverView);

                int photos = album.getPhotos();
                if (photos > 0) {
                    gridView.setPics(photoList, photos);
                } else {
                    CCPhoto.ETag coverETag = new CCPhoto.ETag();
                    coverETag.setColor(Color.BLACK);
                    coverETag.setPicUrl("drawable://" + R.drawable.icon_water_mark_font_shadow_1_normal);
                    CCPhoto coverPhoto = new CCPhoto();
                    coverPhoto.setEtag(coverETag);
                    ArrayList<CCPhoto> coverPics = new ArrayList<CCPhoto>();
                    coverPics.add(0, coverPhoto);
                    gridView.setFakePics(coverPics);
                }

				/*Album Owner*/
                albumUserView.setOnClickListener(v -> {
                    // Each tap calls setDelayedClickable with 500, then reports the album owner if
                    // a listener is set.
                    ViewUtils.setDelayedClickable(v, 500);
                    if (mListener != null) {
                        mListener.onUserClick(user);
                    }
                });

				/*Album name*/
                albumNameView.setOnClickListener(v -> {
                    // Name taps report the album itself, as cover taps do below.
                    ViewUtils.setDelayedClickable(v, 500);
                    if (mListener != null) {
                        mListener.onAlbumClick(album);
                    }
                });

				/*Album cover*/
                coverView.setOnClickListener(v -> {
                    ViewUtils.setDelayedClickable(v, 500);
                    if (mListener != null) {
                        mListener.onAlbumClick(album);

                    }
                });

                // Grid taps forward only the tapped photo; the second callback argument is unused.
                gridView.setListener((photo, photoContext) -> {
                    if (mListener != null) {
                        mListener.onPhotoClick(photo);
                    }
                });

                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        // One footer slot is added only when results exist: 5 beans give 6 items, while an empty
        // or null list gives 0, so no footer shows alone.
        int count = 0;
        if (mBeans != null) {
            count = mBeans.size();
            if (count > 0) {
                count = count + 1;
            }
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is the footer: with 6 items position 5 is type 1 and positions 0 to 4
        // are type 0.
        int count = getItemCount();
        int type = 0;
        if (position == count - 1) {
            type = 1;
        } else {
            type = 0;
        }
        return type;
    }

    /**
     * Holder for the footer, which binds nothing.
     */
    private class TailViewHolder extends RecyclerView.ViewHolder {

        public TailViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Looks up the row's child views once so each bind reuses them.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {

        public ImageLoaderView cover;
        public TextView albumName;
        public TextView albumOwner;
        public TextView albumInfo;
        public TimeLinePicsLayout photoGridView;

        public ViewHolder(View itemView) {
            super(itemView);
            cover = (ImageLoaderView) itemView
                    .findViewById(R.id.search_album_result_item_album_cover);
            albumName = (TextView) itemView
                    .findViewById(R.id.search_album_result_item_album_name);
            albumOwner = (TextView) itemView
                    .findViewById(R.id.search_album_result_item_album_username);
            albumInfo = (TextView) itemView
                    .findViewById(R.id.search_album_result_item_album_info);
            photoGridView = (TimeLinePicsLayout) itemView
                    .findViewById(R.id.search_album_result_item_photo_grid);
        }
    }

    public SearchAlbumResultListAdapter() {
        // One plain picture strategy loads every cover.
        mPictureShow = new NormalPictureShow();
    }

    /**
     * Null until set; every tap handler checks it before calling.
     */
    private OnAlbumClickListener mListener;

    public void setOnAlbumClickListener(final OnAlbumClickListener listener) {
        mListener = listener;
    }

    public interface OnAlbumClickListener {
        void onAlbumClick(CCAlbum ccAlbum);

        void onPhotoClick(CCPhoto ccPhoto);

        void onUserClick(CCUser ccUser);
    }
}

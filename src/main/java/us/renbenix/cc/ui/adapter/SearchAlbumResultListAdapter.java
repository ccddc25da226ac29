/*
 * Binds album search results to cards in a RecyclerView: onCreateViewHolder inflates the item
 * layout, and onBindViewHolder fills the cover, name, owner, an info line chosen from member and
 * follower counts, and a photo grid. Taps on the owner, name, cover and grid photos go to the
 * single OnAlbumClickListener set through setOnAlbumClickListener. The data list mData comes from
 * AbsRecycleAdapter and is read by position.
 */
package us.renbenix.cc.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;
import butterknife.InjectView;
import us.renbenix.cc.R;
import us.renbenix.cc.bean.Album;
import us.renbenix.cc.bean.Photo;
import us.renbenix.cc.bean.SearchAlbumResult;
import us.renbenix.cc.bean.User;
import us.renbenix.cc.ui.view.OnPhotoListClickListener;
import us.renbenix.cc.ui.view.TimeLinePicsLayout;
import us.renbenix.cc.utils.PixelUtil;
import us.renbenix.cc.utils.ViewUtils;

public class SearchAlbumResultListAdapter extends AbsRecycleAdapter<SearchAlbumResult, RecyclerView.ViewHolder> {

    /**
     * Cover edge in pixels, 105dp converted once when the adapter is built, and passed as both
     * target width and height when the cover image is shown.
     */
    private int mCoverSize = (int) PixelUtil.dp2px(105);
    OnAlbumClickListener mListener;

    @Override
    public int getItemCount() {
        // A null data list counts as zero rows rather than failing.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder vh = (ViewHolder) holder;
        Context context = vh.itemView.getContext();
        SearchAlbumResult searchAlbumResult = mData.get(position);
        final Album album = searchAlbumResult.getAlbum();
        List<Photo> pics = searchAlbumResult.getPicList();
        Photo.ETag cover = album.getCover();
        final User user = album.getOwner();

        int joins = album.getMembers();
        int fans = album.getFollowers();
        String albumName = album.getName();
        String owner = user.getNickname();
        String albumInfo = album.getDesc();
        // ORing with 0xff000000 forces the placeholder colour fully opaque, e.g. 0x336699 becomes
        // 0xff336699, so a colour without an alpha byte does not draw transparent.
        ViewUtils.showImage(vh.cover, cover.getUrl(), 1, new ColorDrawable(cover.getColor() | 0xff000000), mCoverSize, mCoverSize);
        vh.albumName.setText(albumName);
        vh.albumOwner.setText(owner);

        // Reset first because a recycled holder may still carry INVISIBLE or GONE from an earlier
        // row.
        vh.albumInfo.setVisibility(View.VISIBLE);
        //处理album的info
        //参与人数和粉丝数满足条件时，展示粉丝文案
        int min_fans = 5;
        // Worked cases with min_fans 5: joins 1 and fans 7 shows search_album_info2 with the fan
        // count; joins 3 and fans 7 shows search_album_info1 with both counts; joins 3 and fans 2
        // shows search_album_info3 with the member count only; joins 1 and fans 2 falls back to
        // the description.
        if (joins == 1) {
            if (fans >= min_fans) {
                String infoText = context.getResources().getString(R.string.search_album_info2, fans);
                vh.albumInfo.setText(infoText);
            } else {
                vh.albumInfo.setText(albumInfo);
                if (TextUtils.isEmpty(albumInfo)) {
                    // placeholder text keeps the line height while hidden
                    vh.albumInfo.setText("space");
                    // INVISIBLE keeps the row's space, unlike the GONE used below when there is no
                    // member count to show.
                    vh.albumInfo.setVisibility(View.INVISIBLE);
                }
            }

        } else if (joins > 1) {
            if (fans >= min_fans) {
                String infoText = context.getResources().getString(R.string.search_album_info1, fans, joins);
                vh.albumInfo.setText(infoText);
            } else {
                String infoText = context.getResources().getString(R.string.search_album_info3, joins);
                vh.albumInfo.setText(infoText);
            }
        } else {
            vh.albumInfo.setText(albumInfo);
            if (TextUtils.isEmpty(albumInfo)) {
                vh.albumInfo.setVisibility(View.GONE);
            }
        }
        int numberPhotos = album.getPhotos();
        // The grid gets the preview list together with the album's total photo count as a separate
        // value.
        if (numberPhotos > 0) {
            vh.photoGridView.setPics(pics, numberPhotos);
        } else {
            // empty album: show a single default picture
            Photo.ETag mETag = new Photo.ETag();
            mETag.setColor(Color.BLACK);
            mETag.setPicUrl("drawable://" + R.drawable.icon_search_album_kong);

            Photo photo = new Photo();
            photo.setEtag(mETag);

            List<Photo> data = new ArrayList<>();
            data.add(0, photo);
            vh.photoGridView.setFakePics(data);
        }

        // These click handlers capture this row's user and album as final locals, so a click
        // reports the item bound at that time, and they forward only when a listener is set.
        vh.albumOwner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewUtils.setDelayedClickable(v, 500);
                if (mListener != null) {
                    mListener.onUserClick(user.getUserId());
                }
            }
        });
        vh.albumName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewUtils.setDelayedClickable(v, 500);
                if (mListener != null) {
                    mListener.onAlbumClick(album.getAid());
                }
            }
        });
        vh.cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewUtils.setDelayedClickable(v, 500);
                if (mListener != null) {
                    mListener.onAlbumClick(album.getAid());
                }
            }
        });
        vh.photoGridView.setListener(new OnPhotoListClickListener() {
            @Override
            public void onPhotoListClick(Photo photo, int position, long... aids) {
                mListener.onPhotoClick(photo, position, aids);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item itself; the parent only
        // supplies layout parameters.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_album_result, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.album_cover)
        public ImageView cover;
        @InjectView(R.id.album_name)
        public TextView albumName;
        @InjectView(R.id.album_owner)
        public TextView albumOwner;
        @InjectView(R.id.album_info)
        public TextView albumInfo;
        @InjectView(R.id.album_photo)
        public TimeLinePicsLayout photoGridView;


        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated view fields from itemView; they stay null until this runs.
            ButterKnife.inject(this, itemView);
        }
    }

    public void setOnAlbumClickListener(OnAlbumClickListener listener) {
        this.mListener = listener;
    }

    public interface OnAlbumClickListener {
        void onUserClick(String userId);

        void onAlbumClick(long aid);

        void onPhotoClick(Photo photo, int position, long... aids);
    }

}

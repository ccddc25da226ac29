/*
 * Binds followed albums to feed rows. Each row shows the album name, member, photo and like
 * counts, a badge for new updates and a strip of up to five photos. getView reuses row views
 * through a holder kept in the view tag, then rebinds click listeners and data on every call so
 * that a recycled row refers to the album it now shows. Taps on the title area and the update
 * badge go through InnerClick, which checks the network first; photo taps come back from a per-row
 * FeedAlbumPhotosListAdapter into onAlbumItemClick. All three kinds of tap end at the single
 * OnFeedAlbumClickListener, and none are forwarded while it is null.
 */
package us.renbenix.cc.feed.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import us.renbenix.cc.R;
import us.renbenix.cc.common.network.NetWorkUtils;
import com.renbenix.edit.sdk.gallery.util.AlbumUtils;
import us.renbenix.cc.gallery.uitl.ViewUtils;
import us.renbenix.cc.sdk.model.album.CCAlbum;
import us.renbenix.cc.sdk.model.album.CCPhoto;
import us.renbenix.cc.sdk.model.feed.CCFeedUser;
import us.renbenix.cc.sdk.model.feed.CCFeedUserAlbum;
import us.renbenix.cc.widget.AbsListAdapter;
import us.renbenix.cc.widget.LinearHoriScrollView;

/**
 * Feed的专辑列表界面Adapter
 */
public class FeedAlbumListAdapter extends AbsListAdapter<CCFeedUser> implements FeedAlbumPhotosListAdapter.OnAlbumItemPhotoClickListener {

    /**
     * Callbacks the hosting screen implements to react to taps on a row.
     */
    public interface OnFeedAlbumClickListener {

        /**
         * 专辑标题点击
         *
         * @param album
         */
        public void onFeedAlbumTitleClick(CCFeedUserAlbum album);

        /**
         * 专辑的新帖子更新数量按钮点击
         *
         * @param album
         */
        public void onFeedAlbumUpdateNumClick(CCFeedUserAlbum album);

        /**
         * 专辑的照片某一张点击（每个专辑取五张照片显示在列表中）
         */
        public void onFeedAlbumPhotoItemClick(CCPhoto photo, View v);

    }

    /**
     * Built once per listener binding and captures the row's album at bind time. Without a network
     * connection the tap is ignored entirely. Otherwise the view is made unclickable and handed to
     * ViewUtils.setDelayedClickable with 500 before the callback runs, so a fast second tap on the
     * same view isn't delivered.
     */
    private class InnerClick implements View.OnClickListener {
        private CCFeedUserAlbum mAlbum;

        public InnerClick(CCFeedUserAlbum album) {
            mAlbum = album;
        }

        @Override
        public void onClick(View v) {
            if (NetWorkUtils.checkNetWorkStatus(v.getContext())) {
                v.setClickable(false);
                ViewUtils.setDelayedClickable(v, true, 500);
            } else {
                return;
            }
            int id = v.getId();
            switch (id) {
                // The outer title area and the title text lead to the same callback.
                case R.id.id_feed_album_part1:
                case R.id.id_feed_album_item_title:
                    if (mListener != null) {
                        mListener.onFeedAlbumTitleClick(mAlbum);
                    }
                    break;
                case R.id.id_feed_album_item_update_num_parent:
                    if (mListener != null) {
                        mListener.onFeedAlbumUpdateNumClick(mAlbum);
                    }
                    break;
                default:
                    break;

            }
        }
    }

    /**
     * Static, so all instances share it and each constructor overwrites it. getPhotoItemSize
     * returns the value from the most recently built adapter, or 0 before any is built.
     */
    private static int mPhotoItemSize = 0;
    public static final int ROW_PHOTOS_NUMS = 5;

    private int mPhotoItemMarginLeft = 0;

    public FeedAlbumListAdapter() {
        int screenWidth = AlbumUtils.SCREEN_WIDTH;// 获取当前屏幕的宽度
        mPhotoItemMarginLeft = AlbumUtils.dpToPixel(1);// 照片item图片之间1dp的间隔
        // Five squares with four 1dp gaps fill the screen width. Example: a width of 1080 px and a
        // gap of 3 px give (1080 - 3 * 4) / 5 = 213 px, with integer division dropping the
        // remainder.
        mPhotoItemSize = (screenWidth - mPhotoItemMarginLeft * (ROW_PHOTOS_NUMS - 1))
                / ROW_PHOTOS_NUMS;// 照片item图片的宽度（高度等于宽度）
    }

    public static int getPhotoItemSize() {
        return mPhotoItemSize;
    }

    @Override
    public int getCount() {
        return mBeans != null ? mBeans.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mBeans != null ? mBeans.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Items are cast to CCFeedUserAlbum, so every bean must be one even though the adapter is
        // typed on CCFeedUser.
        final CCFeedUserAlbum ccFeedUserAlbum = (CCFeedUserAlbum) mBeans.get(position);
        Context context = parent.getContext();
        context.getResources();

        FeedAlbumHoldView holdView = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_feed_album, null);
            holdView = new FeedAlbumHoldView();
            holdView.title = (TextView)convertView.findViewById(R.id.id_feed_album_item_title);
            holdView.praise = (TextView)convertView.findViewById(R.id.id_feed_album_item_praise_num);
            holdView.photos = (TextView)convertView.findViewById(R.id.id_feed_album_item_photo_num);
            holdView.members = (TextView)convertView.findViewById(R.id.id_feed_album_item_members_num);
            holdView.updateParent = convertView.findViewById(R.id.id_feed_album_item_update_num_parent);
            holdView.upates = (TextView)convertView.findViewById(R.id.id_feed_album_item_update_num);
            holdView.listPhotos = (LinearHoriScrollView)convertView.findViewById(R.id.id_feed_album_item_photos_parent);
            // Child size and left margin are applied only when the row is first inflated, since
            // they are the same for every album.
            holdView.listPhotos.setChildViewSize(mPhotoItemSize, mPhotoItemSize);
            holdView.listPhotos.setChildMargin(mPhotoItemMarginLeft, 0, 0, 0);
            holdView.view1 = convertView.findViewById(R.id.id_feed_album_part1);
            holdView.view2 = convertView.findViewById(R.id.id_feed_album_part2);
            convertView.setTag(holdView);
        } else {
            holdView = (FeedAlbumHoldView)convertView.getTag();
        }

        TextView titleView = holdView.title;
        TextView praiseView = holdView.praise;
        TextView photosView = holdView.photos;
        TextView membersView = holdView.members;
        View updateViewParent = holdView.updateParent;
        TextView updateView = holdView.upates;
        LinearHoriScrollView listPhotosView = holdView.listPhotos;
        View view1 = holdView.view1;
        View view2 = holdView.view2;
        // A listener that does nothing makes this part clickable, so taps on it are consumed here
        // with no effect.
        view2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Listeners are replaced on every bind instead of once at inflation, because a recycled
        // row must report the album it currently shows.
        view1.setOnClickListener(new InnerClick(ccFeedUserAlbum));// 专辑标题
        updateViewParent.setOnClickListener(new InnerClick(ccFeedUserAlbum));// 更新帖子数目点击

        if (ccFeedUserAlbum != null) {
            CCAlbum album = ccFeedUserAlbum.getAlbum();
            if (album != null) {

                // 名称
                String title = album.getName();
                if (!TextUtils.isEmpty(title)) {
                    titleView.setText(title);
                } else {
                    // Cleared explicitly so that a recycled row doesn't keep the previous album's
                    // name.
                    titleView.setText("");
                }
                titleView.setOnClickListener(new InnerClick(ccFeedUserAlbum));

                // 用户数
                int members = album.getMembers();
                membersView.setText("" + members);

                // 照片数
                int photos = album.getPhotos();
                photosView.setText("" + photos);

                // 赞数
                int likes = album.getLikes();
                praiseView.setText("" + likes);
            }

            // 图片（最多5张）
            List<CCPhoto> photoList = ccFeedUserAlbum.getPictures();
            // A missing picture list becomes an empty one, so the strip still receives a fresh
            // adapter instead of keeping the one from a reused row.
            if (photoList == null) {
                photoList = new ArrayList<CCPhoto>();
            }
            // A new photo adapter is built on each bind and reports taps back to this adapter,
            // which forwards them through onAlbumItemClick.
            FeedAlbumPhotosListAdapter albumPhotosListAdapter = new FeedAlbumPhotosListAdapter();
            albumPhotosListAdapter.setData(photoList);
            albumPhotosListAdapter.setOnAlbumItemPhotoClickListener(this);
            listPhotosView.setAdapter(albumPhotosListAdapter);

            // 专辑的更新数目
            int updateNum = ccFeedUserAlbum.getUpdateNum();
            // INVISIBLE instead of GONE keeps the badge's space in the layout when there are no
            // updates, so the other row contents don't move between rows.
            if (updateNum == 0) {
                if (updateViewParent.getVisibility() != View.INVISIBLE) {
                    updateViewParent.setVisibility(View.INVISIBLE);
                }
            } else {
                if (updateViewParent.getVisibility() != View.VISIBLE) {
                    updateViewParent.setVisibility(View.VISIBLE);
                }
                updateView.setText(String.valueOf(updateNum));
            }
        }
        return convertView;
    }

    /**
     * Passes photo taps from the per-row photo adapters on to the screen's listener; the photo
     * adapter has already checked the network.
     */
    @Override
    public void onAlbumItemClick(CCPhoto photo, View v) {
        if (mListener != null) {
            mListener.onFeedAlbumPhotoItemClick(photo, v);
        }
    }

    private OnFeedAlbumClickListener mListener;

    public void setOnFeedAlbumClickListener(OnFeedAlbumClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Holds the row's child views after the first lookup, so later binds skip findViewById.
     */
    private class FeedAlbumHoldView {
        public TextView title;
        public TextView praise;
        public TextView photos;
        public TextView members;
        public View updateParent;
        public TextView upates;
        public LinearHoriScrollView listPhotos;
        public View view1;
        public View view2;
    }
}

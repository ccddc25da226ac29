/*
 * Fills a list of albums, where each row shows the cover, the name, the formatted creation time,
 * the owner's nickname, the description and the photo count. Rows are recycled through a
 * ViewHolder stored as the view's tag, which is created only when convertView is null. Clicks on a
 * row and clicks on the nickname are reported as album and user events to an optional
 * onSubscribeItemClick listener, set with setonSubscribeItemClick.
 */
package us.renbenix.cc.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import us.renbenix.cc.R;
import us.renbenix.cc.common.strategy.picture.IPictureShow;
import us.renbenix.cc.common.strategy.picture.NormalPictureShow;
import us.renbenix.cc.gallery.uitl.ViewUtils;
import us.renbenix.cc.sdk.model.album.CCAlbum;
import us.renbenix.cc.sdk.model.album.CCPhoto;
import us.renbenix.cc.sdk.model.user.CCUser;
import us.renbenix.cc.sdk.utils.TimeFormatUtils;
import us.renbenix.cc.widget.AbsListAdapter;
import us.renbenix.cc.widget.CCImageLoaderView;

public class CCSubscribeAdapter extends AbsListAdapter<CCAlbum> {
    /**
     * This is optional; each click handler checks it for null, so clicks do nothing until it is
     * set.
     */
    private onSubscribeItemClick mClickListener;
    private IPictureShow mPictureShow = new NormalPictureShow();

    @Override
    public int getCount() {
        return mBeans != null ? mBeans.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null when no list is set. getCount then returns 0, so getView, which casts and
        // uses this result, is only reached when beans are present.
        return mBeans != null ? mBeans.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        ViewHolder viewHolder;
        // Views are inflated and looked up only for a new row; recycled rows reuse the holder kept
        // in their tag.
        if (convertView == null){
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_subscribe_list_item, parent, false);
            viewHolder.albumCover = (CCImageLoaderView)convertView.findViewById(R.id.id_subscribe_item_album_cover);
            viewHolder.albumName = (TextView)convertView.findViewById(R.id.id_subscribe_item_album_name);
            viewHolder.albumCreateTime = (TextView)convertView.findViewById(R.id.id_subscribe_item_album_time);
            viewHolder.albumOwnerNickname = (TextView)convertView.findViewById(R.id.id_subscribe_item_album_owner_nickname);
            viewHolder.albumDescView = (TextView)convertView.findViewById(R.id.id_subscribe_item_album_desc);
            viewHolder.albumPhotoNum = (TextView)convertView.findViewById(R.id.id_subscribe_item_album_photo_number);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder)convertView.getTag();
        }

        CCImageLoaderView coverView = viewHolder.albumCover;
        TextView albumNameView = viewHolder.albumName;
        TextView albumTimeView = viewHolder.albumCreateTime;
        TextView albumOwnerNickname = viewHolder.albumOwnerNickname;
        TextView albumDescView = viewHolder.albumDescView;
        TextView albumPhotoNum = viewHolder.albumPhotoNum;

        // getItem returns Object, which is why the cast is needed.
        final CCAlbum album = (CCAlbum)getItem(position);
        CCPhoto.ETag cover = album.getCover();
        //封面
        mPictureShow.showPicture(cover, coverView);
        albumNameView.setText(album.getName());
        albumTimeView.setText(TimeFormatUtils.getSubscribeTime(album.getCreate()));
        final CCUser owner = album.getOwner();
        // Without an owner the nickname text is cleared, and onUserClick below is not called.
        if (owner != null) {
            albumOwnerNickname.setText(owner.getNickname());
        } else {
            // The text is cleared so that a recycled row does not keep the nickname of the
            // previous album.
            albumOwnerNickname.setText("");
        }

        albumDescView.setText(album.getDesc());
        // String.valueOf makes the count text, so a numeric value never reaches setText(int),
        // which expects a resource id.
        albumPhotoNum.setText(String.valueOf(album.getPhotos()));

        // 专辑点击
        View.OnClickListener mItemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewUtils.setDelayedClickable(v,500);
                if (mClickListener != null) {
                    mClickListener.onAlbumClick(album);
                }
            }
        };
        // A new listener is set on every bind so that it captures this row's album and replaces
        // the one left on a recycled row.
        convertView.setOnClickListener(mItemClickListener);
        // 用户点击
        albumOwnerNickname.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ViewUtils.setDelayedClickable(v,500);
                // owner is checked again because the nickname view stays clickable even when its
                // text has been cleared.
                if (mClickListener != null && owner != null) {
                    mClickListener.onUserClick(owner);
                }
            }
        });
        return convertView;
    }

    /**
     * Callback for row clicks, which pass the album, and nickname clicks, which pass the owner.
     */
    public interface onSubscribeItemClick {
        public void onAlbumClick(CCAlbum album);

        public void onUserClick(CCUser user);
    }

    public void setonSubscribeItemClick(onSubscribeItemClick listener) {
        mClickListener = listener;
    }

    /**
     * Holds the six child views found once per inflated row.
     */
    private class ViewHolder {
        public CCImageLoaderView albumCover;
        public TextView albumName;
        public TextView albumCreateTime;
        public TextView albumOwnerNickname;
        public TextView albumDescView;
        public TextView albumPhotoNum;
    }
}

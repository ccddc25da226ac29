/*
 * List adapter for album search hits: each row shows the album name, a cropped cover and either
 * the owner's nickname or a count of matched albums, and tapping a row reports the hit to a
 * listener set through setSearchAlbumItemClickListener. Rows reuse recycled views through a holder
 * stored in the view's tag, and the cover loader is built once in the constructor with a crop size
 * of 50dp in pixels.
 */
package us.renbenix.cc.search.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import us.renbenix.cc.R;
import us.renbenix.cc.common.strategy.picture.CropPictureShow;
import us.renbenix.cc.common.strategy.picture.IPictureShow;
import com.renbenix.edit.sdk.gallery.util.AlbumUtils;
import us.renbenix.cc.gallery.uitl.ViewUtils;
import us.renbenix.cc.sdk.model.search.CCSearchAlbum;
import us.renbenix.cc.sdk.model.user.CCUser;
import us.renbenix.cc.widget.AbsListAdapter;
import us.renbenix.cc.widget.CCImageLoaderView;

public class CCSearchAlbumListAdapter extends AbsListAdapter<CCSearchAlbum> {

    @Override
    public int getCount() {
        // A null bean list counts as empty, so the list shows no rows.
        int count = 0;
        if (mBeans != null) {
            count = mBeans.size();
        }
        return count;
    }

    @Override
    public Object getItem(int i) {
        Object item = null;
        if (mBeans != null) {
            item = mBeans.get(i);
        }
        return item;
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the item id.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        Context context = viewGroup.getContext();
        Resources resources = context.getResources();
        ViewHolder viewHolder;
        // Only a fresh view is inflated and scanned for its children; a recycled view returns the
        // holder set in its tag below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.list_search_album_item, null);
            viewHolder = new ViewHolder();
            viewHolder.albumName = (TextView) convertView
                    .findViewById(R.id.id_search_album_item_album_name);
            viewHolder.albumNum = (TextView) convertView
                    .findViewById(R.id.id_search_album_item_album_num);
            viewHolder.albumOwner = (TextView) convertView
                    .findViewById(R.id.id_search_album_item_album_owner);
            viewHolder.albumCover = (CCImageLoaderView) convertView
                    .findViewById(R.id.id_search_album_item_album_cover);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final CCSearchAlbum searchAlbum = mBeans.get(i);
        CCUser user = searchAlbum.getOwner();
        TextView albumNameView = viewHolder.albumName;
        TextView albumNumView = viewHolder.albumNum;
        TextView albumOwnerView = viewHolder.albumOwner;
        CCImageLoaderView albumCoverView = viewHolder.albumCover;
        if (searchAlbum != null) {
            String albumName = searchAlbum.getName();
            albumNameView.setText(albumName);
            int albumSize = 0;
            // The ids array picks the label: null or one id shows the owner's nickname, while
            // three ids hide it and show album_num_slash formatted with 3.
            String[] albumIds = searchAlbum.getIds();
            if (albumIds != null) {
                albumSize = albumIds.length;
            }
            if (albumSize <= 1) {
                albumNumView.setVisibility(View.GONE);
                albumOwnerView.setVisibility(View.VISIBLE);
                albumOwnerView.setText(user.getNickname());
            } else {
                albumNumView.setVisibility(View.VISIBLE);
                albumOwnerView.setVisibility(View.GONE);
                albumNumView.setText(resources
                        .getString(R.string.album_num_slash, albumSize));
            }

            // The cover goes through the crop strategy sized in the constructor.
            mPictureShow.showPicture(searchAlbum.getCover(), albumCoverView);
        }

        // The listener is replaced on every bind so that a recycled view reports the hit it now
        // shows, not the one it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking is switched off at once and passed to setDelayedClickable with true and
                // 500, so a quick second tap does not reach the listener while the view is
                // unclickable.
                v.setClickable(false);
                ViewUtils.setDelayedClickable(v, true, 500);
                if (mListener != null) {
                    mListener.onSearchAlbumItemClick(searchAlbum);
                }
            }
        });
        return convertView;
    }

    public CCSearchAlbumListAdapter() {
        // 50dp converted to pixels sets the crop size used for every cover.
        int size = AlbumUtils.dpToPixel(50);
        mPictureShow = new CropPictureShow(size);
    }

    private IPictureShow mPictureShow;

    private class ViewHolder {
        public TextView albumName;
        public TextView albumNum;
        public TextView albumOwner;
        public CCImageLoaderView albumCover;
    }

    /**
     * Null until set; clicks are ignored while it is null.
     */
    private CCSearchAlbumListAdapter.OnSearchAlbumItemClickListener mListener;

    public void setSearchAlbumItemClickListener(final CCSearchAlbumListAdapter.OnSearchAlbumItemClickListener listener) {
        mListener = listener;
    }

    public interface OnSearchAlbumItemClickListener {
        void onSearchAlbumItemClick(CCSearchAlbum searchAlbum);
    }
}

/*
 * Backs a list for picking an album: row 0 is a create-album button, the middle rows show one
 * album each, and the last row is an empty, disabled footer. Row positions are offset by one from
 * indexes in mData. Album taps store that index in mChooseItemIndex, which getSelectedAlbum reads
 * back, and then notify the UploadSelectAlbumClickListener. The create button only notifies the
 * listener.
 */
package us.renbenix.cc.ui.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import us.renbenix.cc.R;
import us.renbenix.cc.bean.Album;
import us.renbenix.cc.bean.Photo;
import us.renbenix.cc.utils.ViewUtils;
import us.renbenix.loader.RenbenixImageLoader;

public class AlbumChooseListAdapter extends AbsListAdapter<Album>{
    private View.OnClickListener mListener;
    private int mChooseItemIndex;
    private long mCurChooseAid = 0;
    public long getChooseIndex(){
        return mCurChooseAid;
    }

    /**
     * The int id is widened into the long field and returned by getChooseIndex; row binding never
     * reads it.
     */
    public void setSelectedAid(int aid){
        mCurChooseAid = aid;
    }

    public AlbumChooseListAdapter(View.OnClickListener listener) {
        mListener = listener;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getCount() {
        // The count is the two extra rows plus the base class's getRealSize().
        return getRealSize() + 2;
    }

    @Override
    public Album getItem(int i) {
        return mData == null ? null : mData.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemViewType(int position) {
        // If getRealSize() returns 3, getCount() is 5: position 0 maps to type 0 (create),
        // positions 1 to 3 map to type 1 (albums), and position 4 maps to type 2 (footer).
        return position == 0 ? 0 : (position == getCount() - 1 ? 2 : 1);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        View v;
        Context context = parent.getContext();
        int type = getItemViewType(position);
        if (type == 0) {
            v = getCreateAlbumView(context, view);
        } else if (type == 1) {
            v = getSelectAlbumView(context, position, view);
        } else {
            // The footer is inflated again on every call and ignores the recycled view.
            LayoutInflater inflater = LayoutInflater.from(context);
            v = inflater.inflate(R.layout.friends_list_bottom, parent, false);
            TextView t = (TextView) v.findViewById(R.id.notice_text);
            t.setText("");
            v.setEnabled(false);
        }
        return v;
    }

    private View getCreateAlbumView(final Context context, View view) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.album_choose_list_create_item, null);
        }

        // The click listener is set again on each bind, so a recycled view always calls the
        // current mClickListener.
        view.findViewById(R.id.upload_create_album).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewUtils.setDelayedClickable(v,500);
                if(mClickListener !=null) {
                    mClickListener.onCreateAlbumClick();
                }
            }
        });

        return view;
    }


    private View getSelectAlbumView(final Context context, int position, View view) {
        // Subtracting one skips the create row, so row 1 shows mData.get(0).
        final Album album = mData.get(position - 1);
        AlbumChooseViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.album_choose_list_item, null);
            holder = new AlbumChooseViewHolder(this);
            holder.albumCover = (ImageView)view.findViewById(R.id.album_img);
            holder.albumName = (TextView)view.findViewById(R.id.album_name);
            view.setTag(holder);
        } else {
            holder = (AlbumChooseViewHolder)view.getTag();
        }
        final TextView name = holder.albumName;
        final ImageView icon = holder.albumCover;

        name.setText(album.getName());
        Photo.ETag etag = album.getCover();
        // ORing with 0xFF000000 forces the placeholder to be fully opaque. For example, a cover
        // colour of 0x336699 becomes 0xFF336699.
        RenbenixImageLoader.create(etag.getPicUrl()).size(80, 80).displayMode(
                1).placeholder(new ColorDrawable(0xFF000000 | etag.getColor()))
                .into(icon);

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewUtils.setDelayedClickable(v,500);
                // The index is stored before the callback, so the listener can already call
                // getSelectedAlbum().
                mChooseItemIndex = position - 1;
                if(mClickListener !=null) {
                    mClickListener.onAlbumItemClick(album);
                }
            }
        };

        view.setOnClickListener(listener);
        // The same listener is set on the name view so a tap on the text also selects the album.
        name.setOnClickListener(listener);

        return view;
    }


    /**
     * This may be null. Taps then still update mChooseItemIndex but report nothing.
     */
    UploadSelectAlbumClickListener mClickListener;

    public void setUploadSelectAlbumClickListener(UploadSelectAlbumClickListener listener){
        this.mClickListener = listener;
    }

    public Album getSelectedAlbum() {
        // mChooseItemIndex starts at 0, so before any tap this returns the first album. It returns
        // null when mData is null.
        return getItem(mChooseItemIndex);
    }

    public interface UploadSelectAlbumClickListener {
        public void onAlbumItemClick(Album album);
        public void onCreateAlbumClick();
    }
}

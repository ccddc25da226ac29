/*
 * Backs a list for picking an album to upload into. With an album id of 0 the rows are a
 * create-album row at position 0, one row per album, then a disabled blank footer, so the album at
 * row p is mBeans[p - 1]. With a nonzero id every row is an album and row positions equal bean
 * indices. Tapping an album row stores its bean index for getSelectedAlbum and forwards the album
 * to the UploadSelectAlbumClickListener. The create row forwards onCreateAlbumClick to the same
 * listener.
 */
package us.renbenix.cc.album.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import us.renbenix.cc.R;
import us.renbenix.cc.common.strategy.picture.CropPictureShow;
import us.renbenix.cc.common.strategy.picture.IPictureShow;
import com.renbenix.edit.sdk.gallery.util.AlbumUtils;
import us.renbenix.cc.gallery.uitl.ViewUtils;
import us.renbenix.cc.sdk.model.album.CCAlbum;
import us.renbenix.cc.sdk.model.album.CCPhoto;
import us.renbenix.cc.widget.AbsListAdapter;
import us.renbenix.cc.widget.CCImageLoaderView;

public class AlbumChooseListAdapter extends AbsListAdapter<CCAlbum> {
    private View.OnClickListener mListener;
    private UploadSelectAlbumClickListener mClickListener;
    private IPictureShow mPictureShow;
    /**
     * Set once from the constructor; decides both the row layout (no header or footer) and the
     * row-to-bean offset used in getSelectAlbumView and the click handler.
     */
    private final boolean mIsFromAlbum;

    /**
     * Bean index, not list position, of the last tapped album; it starts at 0, so before any tap
     * getSelectedAlbum returns the first album.
     */
    private int mChooseItemIndex;
    /**
     * Holds the id from the constructor or setSelectedAid; getChooseIndex returns this id, not a
     * row index.
     */
    private long mCurChooseAid;

    /**
     * @param defaultAId 如果指定专辑则为要选择的专辑,否则传0
     */
    public AlbumChooseListAdapter(long defaultAId, View.OnClickListener clickListener) {
        mIsFromAlbum = defaultAId != 0;
        mCurChooseAid = defaultAId;
        mListener = clickListener;
        // Covers are shown through a crop strategy sized at 33dp, converted to pixels.
        mPictureShow = new CropPictureShow(AlbumUtils.dpToPixel(33));
    }

    public long getChooseIndex() {
        return mCurChooseAid;
    }

    public CCAlbum getSelectedAlbum() {
        // mChooseItemIndex is already a bean index, and getItem reads mBeans directly, so no
        // header offset applies here.
        return (CCAlbum) getItem(mChooseItemIndex);
    }

    @Override
    public int getItemViewType(int position) {
        if (mIsFromAlbum) return 1;//当前为从专辑进入那么都是专辑
        if (position == 0) return 0;//最上为创建专辑
        // Example with 3 albums outside album mode: getCount is 5, position 0 is the create row,
        // positions 1 to 3 are albums and position 4 is the footer.
        if (position == getCount() - 1) return 2;//底部
        return 1;
    }

    @Override
    public int getViewTypeCount() {
        return 3; //0为创建专辑,1为专辑,2为底部
    }

    @Override
    public int getCount() {
        // Outside album mode, two extra rows are counted for the create-album header and the
        // footer.
        return mIsFromAlbum ? getRealSize() : getRealSize() + 2;
    }

    @Override
    public Object getItem(int position) {
        return mBeans == null ? null : mBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context c = parent.getContext();
        int type = getItemViewType(position);
        View view;
        if (type == 0) {//创建专辑
            view = getCreateAlbumView(c, convertView);
        } else if (type == 1) {//专辑
            view = getSelectAlbumView(c, position, convertView);
        } else {//底部
            // The footer is inflated fresh on every call and ignores convertView; its text is
            // cleared and it is disabled so it can't be tapped.
            view = LayoutInflater.from(c).inflate(R.layout.layout_ntf_list_footer, parent, false);
            ((TextView) view.findViewById(R.id.list_foot_view_txt)).setText("");
            view.setEnabled(false);
        }
        return view;
    }

    public void setSelectedAid(int mCurChooseAid) {
        this.mCurChooseAid = mCurChooseAid;
    }

    private View getSelectAlbumView(Context context, final int position, View convertView) {
        CCAlbum album;
        if (mIsFromAlbum) {
            album = mBeans.get(position);
        } else {
            // Shifts past the create-album header: row 1 maps to mBeans[0].
            album = mBeans.get(position - 1);
        }
        final CCAlbum clickedAlbum = album;

        ViewHolder holder;
        // A new view is inflated only when there is none to recycle; a recycled view carries its
        // ViewHolder in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_photo_publish_select_album, null);

            holder = new ViewHolder();
            holder.albumCover = (CCImageLoaderView) convertView.findViewById(R.id.id_upload_select_album_cover);
            holder.albumName = (TextView) convertView.findViewById(R.id.id_upload_select_album_name);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        TextView albumName = holder.albumName;
        CCImageLoaderView albumCover = holder.albumCover;


        //正常状态显示专辑
        String name = album.getName();
        albumName.setText(name);
        CCPhoto.ETag cover = album.getCover();
        mPictureShow.showPicture(cover, albumCover);

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewUtils.setDelayedClickable(v, 500);
                // Uses the same offset as above, so the stored index points at clickedAlbum within
                // mBeans.
                mChooseItemIndex = mIsFromAlbum ? position : position - 1;
                if (mClickListener != null) {
                    mClickListener.onAlbumItemClick(clickedAlbum);
                }
            }
        };
        // The same handler goes on the whole row and on the name text, so tapping either one
        // selects the album.
        convertView.setOnClickListener(clickListener);
        albumName.setOnClickListener(clickListener);
        return convertView;
    }

    private View getCreateAlbumView(Context context, View convertView) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_photo_publish_create_album, null);
        }

        View createAlbum = convertView.findViewById(R.id.id_upload_create_album_btn);
        // The listener is attached again on every bind, including to recycled views.
        createAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewUtils.setDelayedClickable(v, 500);
                if (mClickListener != null) {
                    mClickListener.onCreateAlbumClick();
                }
            }
        });
        return convertView;
    }

    private class ViewHolder {
        private CCImageLoaderView albumCover;
        private TextView albumName;
    }

    public void setUploadSelectAlbumClickListener(UploadSelectAlbumClickListener clickListener) {
        mClickListener = clickListener;
    }


    /**
     * Callbacks for the two kinds of tappable rows; no call is made while no listener is set.
     */
    public interface UploadSelectAlbumClickListener {
        void onAlbumItemClick(CCAlbum album);

        void onCreateAlbumClick();
    }
}

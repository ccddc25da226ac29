/*
 * Presents photos either one per row, with cover, description and owner details, or three per row
 * in grid mode, where each row is a LinearHoriScrollView filled by its own PhotosGridRowAdapter.
 * mAdapterType selects how getCount, getItem and getView read the shared mBeans list, so all three
 * follow the same mode. The first row carries a button that asks the listener to switch mode
 * through changeAdapterType, passing the full photo list; the mode itself changes only when
 * setAdapterType is called. Photo, owner and mode-switch clicks all go to one OnPhotoClickListener
 * and do nothing while none is set.
 */
package us.renbenix.cc.photo.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.renbenix.Camera360Lib.ui.imageloader.ImageLoaderView;
import com.renbenix.Camera360Lib.utils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

import us.renbenix.cc.R;
import com.renbenix.edit.sdk.gallery.util.AlbumUtils;
import us.renbenix.cc.gallery.uitl.ViewUtils;
import us.renbenix.cc.sdk.model.album.CCPhoto;
import us.renbenix.cc.sdk.model.user.CCUser;
import us.renbenix.cc.sdk.utils.TimeFormatUtils;
import us.renbenix.cc.widget.AbsListAdapter;
import us.renbenix.cc.widget.LinearHoriScrollView;

public class PhotosListAdapter extends AbsListAdapter<CCPhoto> {
    /**
     * Static, so every instance shares one value, and each constructor recomputes it from the
     * screen width.
     */
    private static int mPhotoItemSize;

    public static final int ADAPTER_TYPE_LIST = 0;
    public static final int ADAPTER_TYPE_GRID = 1;

    private int mAdapterType = ADAPTER_TYPE_LIST;

    /**
     * Photos per grid row; row counting, row slicing and turning row clicks into overall indices
     * all use it.
     */
    private final int EACH_ROW_PHOTOS = 3;

    private int mPhotoItemMarginLeft = 0;

    private boolean mShowListOrGridButton = true;

    public PhotosListAdapter() {
        // 默认为列表
        mAdapterType = ADAPTER_TYPE_LIST;
        int widthPixel = AlbumUtils.SCREEN_WIDTH;
        int margin = AlbumUtils.dpToPixel(5);
        mPhotoItemMarginLeft = margin;
        // Three square cells fit after two margins: with a 1080 px screen and a 15 px margin,
        // (1080 - 30) / 3 = 350 px per side.
        mPhotoItemSize = (widthPixel - mPhotoItemMarginLeft * 2) / 3;
        mShowListOrGridButton = true;
    }

    public void setShowListOrGridButton(boolean flag) {
        mShowListOrGridButton = flag;
    }

    public void setAdapterType(int type) {
        mAdapterType = type;
    }

    @Override
    public int getCount() {
        return getCountForType();
    }

    /**
     * Grid mode rounds up so that a partial last row still counts: 7 photos give 7 / 3 = 2 full
     * rows plus 1 for the single leftover, 3 rows in all. A null list or unknown mode gives 0.
     */
    private int getCountForType() {
        int count = 0;
        switch (mAdapterType) {
            case ADAPTER_TYPE_LIST:
                if (mBeans != null) {
                    count = mBeans.size();
                }
                break;
            case ADAPTER_TYPE_GRID:
                if (mBeans != null) {
                    int size = mBeans.size();
                    count = size / EACH_ROW_PHOTOS;
                    int left = size % EACH_ROW_PHOTOS;
                    if (left != 0) {
                        count = count + 1;
                    }
                }
                break;
            default:
                break;
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        return getItemForType(position);
    }

    /**
     * List mode returns one CCPhoto, while grid mode returns a new List of that row's photos. A
     * null list or unknown mode returns null.
     */
    private Object getItemForType(int position) {
        switch (mAdapterType) {
            case ADAPTER_TYPE_LIST:
                if (mBeans != null) {
                    return mBeans.get(position);
                }
                break;
            case ADAPTER_TYPE_GRID:
                if (mBeans != null) {
                    int size = mBeans.size();
                    List<CCPhoto> photos = new ArrayList<CCPhoto>();
                    // With fewer than three photos there is only one row, so every photo is
                    // returned whatever the position.
                    if (size < EACH_ROW_PHOTOS) {
                        for (int i = 0; i < size; i++) {
                            photos.add(mBeans.get(i));
                        }
                        return photos;
                    }

                    // When the size is a multiple of three every row is full; otherwise only the
                    // last row is short. With 7 photos, position 0 takes indices 0-2, position 1
                    // takes 3-5, and position 2 takes only index 6.
                    int left = size % EACH_ROW_PHOTOS;
                    if (left == 0) {
                        for (int i = position * EACH_ROW_PHOTOS; i
                                < (position * EACH_ROW_PHOTOS + EACH_ROW_PHOTOS); i++) {
                            photos.add(mBeans.get(i));
                        }
                        return photos;
                    } else {
                        if (position != getCount() - 1) {
                            for (int i = position * EACH_ROW_PHOTOS; i
                                    < (position * EACH_ROW_PHOTOS + EACH_ROW_PHOTOS); i++) {
                                photos.add(mBeans.get(i));
                            }
                            return photos;
                        } else {
                            for (int i = position * EACH_ROW_PHOTOS; i < (position
                                    * EACH_ROW_PHOTOS + left); i++) {
                                photos.add(mBeans.get(i));
                            }
                            return photos;
                        }
                    }
                }
                break;
            default:
                break;
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public interface OnPhotoClickListener {
        public void onPhotoClick(View v, CCPhoto photo, int position);

        public void onPhotoOwnerClick(CCUser owner);

        public void changeAdapterType(int targetType, List photos);
    }

    /**
     * Dispatches on the current mode; an unknown mode returns null.
     */
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        View retView = null;
        switch (mAdapterType) {
            case ADAPTER_TYPE_LIST:
                retView = createListView(position, view, parent);
                break;
            case ADAPTER_TYPE_GRID:
                retView = createGridView(position, view, parent);
                break;
            default:
                break;
        }
        return retView;
    }

    private View createListView(final int position, View convertView, ViewGroup parent) {
        if (mBeans == null) {
            return null;
        }
        final CCPhoto photo = mBeans.get(position);
        final Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        ViewHolder holder;
        // A recycled view is reused only if it was built for list mode; grid rows carry a
        // GridViewHolder tag and cause a fresh inflation.
        if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
            convertView = inflater.inflate(R.layout.list_item_photo, null);
            if (convertView == null) {
                return null;
            }

            holder = new ViewHolder();
            holder.mCover = (ImageLoaderView) convertView.findViewById(R.id.photo_cover);
            holder.mIcon = (ImageLoaderView) convertView.findViewById(R.id.author_icon);
            holder.mName = (TextView) convertView.findViewById(R.id.author_name);
            holder.mTime = (TextView) convertView.findViewById(R.id.added_time);
            holder.mDesc = (TextView) convertView.findViewById(R.id.photo_desc);
            holder.mGridButton = (ImageButton) convertView
                    .findViewById(R.id.id_photo_list_convert_to_grid_btn);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Clearing the bitmap stops a recycled row from showing its previous photo until the new
        // one loads.
        holder.mCover.setImageBitmap(null);
        holder.mCover.getOptionsBuilder().displayer(new FadeInBitmapDisplayer(400, true, true, false));

        // Only the first row shows the mode button. INVISIBLE rather than GONE keeps its space, so
        // the row layout stays the same either way.
        if (position == 0) {
            if (mShowListOrGridButton) {
                holder.mGridButton.setVisibility(View.VISIBLE);
            } else {
                holder.mGridButton.setVisibility(View.INVISIBLE);
            }
            holder.mGridButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.setClickable(false);
                    ViewUtils.setDelayedClickable(v, true, 500);
                    if (mListener != null) {
                        mListener.changeAdapterType(ADAPTER_TYPE_GRID, mBeans);
                    }
                }
            });
        } else {
            holder.mGridButton.setVisibility(View.INVISIBLE);
        }

        CCPhoto.ETag etag = photo.getEtag();
        int width;
        int height;
        // Photos marked local with "1" are read from disk. Decoding bounds only gives the image
        // size without loading pixels, and the height keeps that aspect at the parent's width: a
        // 4000x3000 image on a 1080 px parent gives 810 px.
        if ("1".equals(photo.getLocal())) {
            BitmapFactory.Options ob = BitmapUtils.getDecodeOptions(photo.getPath(), 640);
            ob.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(photo.getPath(), ob);
            width = parent.getMeasuredWidth();

            height = width * ob.outHeight / ob.outWidth;
            // Bounds-only mode is switched off before the options go to the loader, so it decodes
            // the real bitmap.
            ob.inJustDecodeBounds = false;
            holder.mCover.getOptionsBuilder().decodingOptions(ob);
            holder.mCover.setImageUrl("file:/" + photo.getPath());
            holder.mDesc.setText(photo.getDesc());
            holder.mCover.setBackgroundColor(0xFF000000);
        } else {
            String url = etag.getUrl();
            holder.mCover.setImageUrl(url);

            // The clicked photo is read from the cover's tag, which is set below on every bind, so
            // a recycled view reports the photo it currently shows.
            holder.mCover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        CCPhoto p = (CCPhoto) v.getTag();
                        mListener.onPhotoClick(v, p, position);
                    }
                }
            });

            if (etag.getDesc() != null) {
                holder.mDesc.setText(etag.getDesc());
            } else {
                holder.mDesc.setText("");
            }

            int color = etag.getColor();
            // Adds a full alpha byte to make the RGB value opaque: 0x336699 becomes 0xFF336699.
            color = 0xff000000 + color;
            convertView.setBackgroundColor(color);

            width = parent.getMeasuredWidth();
            // Remote photos take their aspect from the etag's width and height: 800x600 on a 1080
            // px parent gives 810 px.
            height = width * etag.getHeight() / etag.getWidth();
        }

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);

        holder.mCover.setLayoutParams(layoutParams);

        holder.mCover.setTag(photo);

        holder.mIcon.displayCircle();
        CCUser owner = photo.getOwner();
        if (owner != null) {
            holder.mIcon.setVisibility(View.VISIBLE);
            holder.mName.setVisibility(View.VISIBLE);
            holder.mTime.setVisibility(View.VISIBLE);
            holder.mIcon.setImageUrl(photo.getOwner().getAvatar());
            holder.mName.setText(photo.getOwner().getNickname());

            // The owner is stored in the name's tag, so the click listener reports the owner of
            // the row currently bound.
            holder.mName.setTag(photo.getOwner());
            holder.mName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        CCUser owner = (CCUser) v.getTag();
                        mListener.onPhotoOwnerClick(owner);
                    }
                }
            });

            // Shows how long ago the photo was added, from the milliseconds between getAdded and
            // now, with a leading slash.
            holder.mTime.setText(String.format("/%s", TimeFormatUtils.refreshUpdatedAtValue(
                    System.currentTimeMillis() - photo.getAdded())));
        } else {
            // Without an owner, the avatar, name and time are removed from the layout entirely.
            holder.mIcon.setVisibility(View.GONE);
            holder.mName.setVisibility(View.GONE);
            holder.mTime.setVisibility(View.GONE);
        }

        // Tagging the holder here lets the next call with this view skip inflation and view
        // lookups.
        convertView.setTag(holder);
        return convertView;
    }

    private View createGridView(final int position, View convertView, ViewGroup parent) {
        final Context context = parent.getContext();
        GridViewHolder holder;
        // Uses the same reuse test as list mode, keyed on GridViewHolder. Cell size and margin are
        // set only once, when the row is inflated.
        if (convertView == null || !(convertView.getTag() instanceof GridViewHolder)) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_photo_grid, null);
            holder = new GridViewHolder();
            holder.mRowParent = (LinearHoriScrollView) convertView
                    .findViewById(R.id.id_photo_grid_parent);
            holder.mRowParent.setChildViewSize(mPhotoItemSize, mPhotoItemSize);
            holder.mRowParent.setChildMargin(mPhotoItemMarginLeft, 0, 0, 0);
            holder.mListButton = (ImageButton) convertView
                    .findViewById(R.id.id_photo_grid_convert_to_list_btn);
            convertView.setTag(holder);
        } else {
            holder = (GridViewHolder) convertView.getTag();
        }

        LinearHoriScrollView gridView = holder.mRowParent;
        ImageButton listBtn = holder.mListButton;

        if (position == 0) {
            if (mShowListOrGridButton) {
                listBtn.setVisibility(View.VISIBLE);
            } else {
                listBtn.setVisibility(View.INVISIBLE);
            }

            listBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.setClickable(false);
                    ViewUtils.setDelayedClickable(v, true, 500);
                    if (mListener != null) {
                        mListener.changeAdapterType(ADAPTER_TYPE_LIST, mBeans);
                    }
                }
            });
        } else {
            listBtn.setVisibility(View.INVISIBLE);
        }

        // In grid mode getItem returns an ArrayList, so this cast holds while mAdapterType is
        // grid.
        List<CCPhoto> everyRowPhotos = (ArrayList<CCPhoto>) getItem(position);
        if (everyRowPhotos != null && everyRowPhotos.size() > 0) {
            // A new row adapter is made on every bind, so the row always shows the current slice
            // of mBeans.
            PhotosGridRowAdapter adapter = new PhotosGridRowAdapter();
            adapter.setData(everyRowPhotos);
            adapter.setOnPhotoClickListener(new PhotosGridRowAdapter.OnPhotoClickListener() {

                @Override
                public void onPhotoClick(CCPhoto photo, int id) {
                    // Converts the row-local position back to an index in mBeans: row 2, cell 1
                    // gives 2 * 3 + 1 = 7. No view is passed on from grid clicks.
                    int index = position * EACH_ROW_PHOTOS + id;
                    if (mListener != null) {
                        mListener.onPhotoClick(null, photo, index);
                    }
                }
            });

            gridView.setAdapter(adapter);
        }
        return convertView;
    }

    @Override
    public void setBeans(List<CCPhoto> beans) {
        // Passing in the list already held keeps its contents, since clear runs only on a
        // different object.
        if (mBeans != null && mBeans != beans) {
            mBeans.clear();
        }
        mBeans = beans;
    }

    /**
     * Puts the new photos at the front, first removing equal entries already held so each ends up
     * once in its new place. When nothing is held yet, the passed list itself becomes mBeans.
     */
    @Override
    public void addBeans(List<CCPhoto> beans) {
        if (mBeans == null) {
            mBeans = beans;
        } else {
            for (CCPhoto b : beans) {
                if (mBeans.contains(b)) {
                    mBeans.remove(b);
                }
            }
            mBeans.addAll(0, beans);
        }
    }

    /**
     * Holds a list row's views so a recycled row skips findViewById.
     */
    private class ViewHolder {
        private ImageLoaderView mCover;
        private ImageLoaderView mIcon;
        private TextView mName;
        private TextView mTime;
        private TextView mDesc;
        private ImageButton mGridButton;
    }

    private class GridViewHolder {
        private LinearHoriScrollView mRowParent;
        private ImageButton mListButton;
    }

    /**
     * Single receiver for every click this adapter and its row adapters produce.
     */
    private OnPhotoClickListener mListener;

    public void setOnPhotoClickListener(OnPhotoClickListener listener) {
        mListener = listener;
    }
}

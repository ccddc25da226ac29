/*
 * Lists UserBoot items, each with a cover, a name and a selection marker, and keeps the user's
 * picks in mSelectList. setBeans seeds the selection with the first bean. Taps on any of a row's
 * three views toggle that bean. getKeyStr turns the current selection, or a fallback of leading
 * items, into a comma-separated key string.
 */
package us.renbenix.cc.ui.adapter;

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

import us.renbenix.cc.R;
import us.renbenix.cc.bean.Photo;
import us.renbenix.cc.bean.UserBoot;
import us.renbenix.cc.utils.ViewUtils;

public class UserBootListAdapter extends AbsRecycleAdapter<UserBoot, RecyclerView.ViewHolder> {

    /**
     * Beans the user has marked, in the order they were marked. The click listener keeps each
     * bean's own selected flag in step with its membership here.
     */
    private ArrayList<UserBoot> mSelectList = new ArrayList<>();

    @Override
    public long getItemId(int i) {
        // Ids are just positions, so they change whenever the data changes.
        return i;
    }

    /**
     * Returns the getK values of the selected items, comma-separated in selection order. With none
     * selected, the keys of the first up to three items are returned instead, without adding them
     * to mSelectList: five items give "k0,k1,k2", two give two keys, no data gives "".
     */
    public String getKeyStr() {
        String keyStr = null;
        if (mSelectList != null) {
            List<UserBoot> list = mSelectList;
            int count = list.size();

            if (count == 0) {
                int maxSize = 3;
                int dataSize = getItemCount();
                if (dataSize < maxSize) maxSize = dataSize;
                list = new ArrayList<>();
                for (int i = 0; i < maxSize; i++) {
                    list.add(getItem(i));
                }

                count = list.size();
            }

            boolean isFirst = true;
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < count; i++) {
                if (!isFirst) sb.append(",");
                sb.append(list.get(i).getK());
                // Once the first key is written, isFirst stays false, so every later key is
                // preceded by a comma: keys a, b and c give "a,b,c".
                isFirst = (i == 0 ? false : isFirst);
            }
            keyStr = sb.toString();
        }
        return keyStr;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        ImageView cover = viewHolder.cover;
        TextView nameView = viewHolder.name;
        ImageView selected = viewHolder.follow;

        // A null item leaves the views as the recycled row had them, and its listener then does
        // nothing.
        final UserBoot b = getItem(position);
        if (b != null) {
            String name = b.getName();
            if (!TextUtils.isEmpty(name)) {
                nameView.setText(name);
            } else {
                nameView.setText("");
            }

            // image
            Photo.ETag eTag = b.getEtag();
            // The placeholder colour is forced opaque by OR-ing in 0xff000000, and the size here
            // is a fixed 100 by 100.
            ViewUtils.showImage(cover, eTag.getPicUrl(), 1, new ColorDrawable(0xff000000 | eTag.getColor()), 100, 100);

            // selected
            boolean isSelected = b.getSelected();
            if (isSelected) {
                selected.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the marker's space, so the row layout does not
                // shift on toggle.
                selected.setVisibility(View.INVISIBLE);
            }
        }

        // One listener serves the cover, name and marker. It flips the bean's flag, updates the
        // marker directly without notifying the adapter, and adds the bean to or removes it from
        // mSelectList so that getKeyStr sees the change.
        View.OnClickListener listener = v -> {
            ViewUtils.setDelayedClickable(v, 500);
            if (b != null) {
                boolean isSelected = !b.getSelected();
                b.setSelected(isSelected);

                if (isSelected) {
                    selected.setVisibility(View.VISIBLE);
                    mSelectList.add(b);
                } else {
                    selected.setVisibility(View.INVISIBLE);
                    // ArrayList.remove drops the first element equal to b.
                    mSelectList.remove(b);
                }
            }
        };
        cover.setOnClickListener(listener);
        nameView.setOnClickListener(listener);
        selected.setOnClickListener(listener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewTYpe) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_bo_list, parent, false);
        return new ViewHolder(view);
    }

    /**
     * The first bean is marked selected and is the only one in mSelectList until the user taps
     * others; getKeyStr falls back to the first items only when the user has unmarked them all.
     */
    public void setBeans(List<UserBoot> beans) {
        if (mSelectList != null) {
            // The old selection is dropped before the new beans are seeded.
            mSelectList.clear();
        }

        if (beans != null && beans.size() > 0) {
            beans.get(0).setSelected(true);
            mSelectList.add(beans.get(0));
        }

        super.setData(beans);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView cover;
        public TextView name;
        public ImageView follow;

        public ViewHolder(View view) {
            super(view);

            cover = (ImageView) view.findViewById(R.id.iv_cover);
            name = (TextView) view.findViewById(R.id.tv_name);
            follow = (ImageView) view.findViewById(R.id.iv_selected);
        }
    }
}

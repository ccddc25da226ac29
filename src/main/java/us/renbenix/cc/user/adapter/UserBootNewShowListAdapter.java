/*
 * Shows boot-page users in a RecyclerView, each cell with a cropped cover, a name and a mark that
 * mirrors the user's selected flag. setBeans preselects the first user and records it in
 * mSelectList. Taps on a cell flip the flag, toggle the mark, and add the user to or remove it
 * from that list. getKeyStr turns the list into comma-joined keys and falls back to the first
 * three users when nothing is selected.
 */
package us.renbenix.cc.user.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renbenix.Camera360Lib.ui.imageloader.ImageLoaderView;

import java.util.ArrayList;
import java.util.List;

import us.renbenix.cc.R;
import us.renbenix.cc.common.strategy.picture.CropPictureShow;
import us.renbenix.cc.common.strategy.picture.IPictureShow;
import com.renbenix.edit.sdk.gallery.util.AlbumUtils;
import us.renbenix.cc.gallery.uitl.ViewUtils;
import us.renbenix.cc.sdk.model.album.CCPhoto;
import us.renbenix.cc.sdk.model.user.CCUserBoot;
import us.renbenix.cc.widget.AbsRecycleAdapter;

/**
 * 新版明星引导页面adapter
 */
public class UserBootNewShowListAdapter extends AbsRecycleAdapter<CCUserBoot, RecyclerView.ViewHolder> {

    /**
     * Covers go through a cropping strategy sized at 80 dp converted to pixels.
     */
    private IPictureShow mPictureShow = new CropPictureShow(AlbumUtils.dpToPixel(80));

    /**
     * The first user, then those picked by tapping, in tap order. getKeyStr joins their keys. The
     * list is refilled whenever the beans are replaced.
     */
    private ArrayList<CCUserBoot> mSelectList = new ArrayList<CCUserBoot>();

    /**
     * The first item is flagged selected and added to mSelectList, so its key is sent with the
     * ones the user taps.
     */
    @Override
    public void setBeans(List<CCUserBoot> beans) {
        // 重设列表时,去掉所有选中标志
        if(mSelectList!=null){
            mSelectList.clear();
        }

        // 将第一项设置为已选中
        if(beans != null){
            int size = beans.size();
            if(size > 0){
                CCUserBoot userBootItem = beans.get(0);
                userBootItem.setSelected(true);
                mSelectList.add(userBootItem);
            }
        }

        super.setBeans(beans);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift whenever the list changes.
        return position;
    }

    private CCUserBoot getItem(int position){
        // Null when no beans are set; an index outside the list still throws from List.get.
        return mBeans != null ? mBeans.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return mBeans != null ? mBeans.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        // Inflated against the parent but not attached, so RecyclerView adds the view itself while
        // the layout params come from the parent.
        View convertView = LayoutInflater.from(context).inflate(R.layout.user_boot_new_item, parent, false);
        return new ViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ViewHolder vh = (ViewHolder) holder;
        ImageLoaderView cover = vh.cover;
        TextView name = vh.name;
        final ImageView follow = vh.follow;
        final CCUserBoot userBoot = getItem(position);
        // A null item leaves the name, cover and mark as the recycled holder last had them.
        if (userBoot != null) {
            String userName = userBoot.getName();
            if (!TextUtils.isEmpty(userName)) {
                name.setText(userName);
            } else {
                name.setText("");
            }

            CCPhoto.ETag photEtag = userBoot.getEtag();
            mPictureShow.showPicture(photEtag, cover);

            // The mark is taken from the bean's flag on every bind, so it stays correct after
            // recycling and scrolling.
            boolean isChecked = userBoot.getSelected();
            if (isChecked) {
                follow.setVisibility(View.VISIBLE);
            } else {
                follow.setVisibility(View.INVISIBLE);
            }
        }

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view becomes unclickable at once, and ViewUtils.setDelayedClickable restores
                // it after a delay of 300, so a quick double tap is not counted as two toggles.
                v.setClickable(false);
                ViewUtils.setDelayedClickable(v, true, 300);
                if (userBoot != null) {
                    boolean isChecked = userBoot.getSelected();
                    isChecked = !isChecked;
                    userBoot.setSelected(isChecked);
                    // Unchecking the preselected first user removes it as well; if the list
                    // empties, getKeyStr falls back to the first three users.
                    if (isChecked) {
                        follow.setVisibility(View.VISIBLE);
                        mSelectList.add(userBoot);
                    } else {
                        follow.setVisibility(View.INVISIBLE);
                        mSelectList.remove(userBoot);
                    }
                }
            }
        };

        // The same listener goes on the cover, the name and the mark, so a tap on any of them
        // toggles the cell.
        cover.setOnClickListener(listener);
        name.setOnClickListener(listener);
        follow.setOnClickListener(listener);
    }

    /**
     * Comma-joined keys of the selected users. For example, keys a then b give "a,b". If
     * mSelectList is empty, the first three items (or fewer) are used, without adding them to
     * mSelectList. Returns an empty string when there are no items.
     */
    public String getKeyStr() {
        String keyStr = null;
        if(mSelectList != null){
            List<CCUserBoot> list = mSelectList;
            int size = list.size();

            if(size == 0){
                int count = getItemCount();
                // Clamps to three: seven items give three keys, two items give two.
                count = count < 3 ? count : 3;
                list = new ArrayList<CCUserBoot>();
                for (int i=0; i<count; i++){
                    CCUserBoot user = getItem(i);
                    list.add(user);
                }

                size = list.size();
            }

            boolean isFirst = true;
            StringBuffer sb = new StringBuffer();
            for (int i=0; i<size; i++){
                if(!isFirst){
                    sb.append(",");
                }

                sb.append(list.get(i).getK());
                // isFirst turns false after the first key, so a comma precedes every later key.
                if(i == 0){
                    isFirst = false;
                }
            }

            // keyStr stays null only when mSelectList is null.
            keyStr = sb.toString();
        }

        return keyStr;
    }

    private class ViewHolder extends RecyclerView.ViewHolder{
        public ImageLoaderView cover;
        public TextView name;
        public ImageView follow;

        public ViewHolder(View view){
            super(view);

            cover = (ImageLoaderView) view.findViewById(R.id.user_boot_item_cover);
            name = (TextView) view.findViewById(R.id.user_boot_item_name);
            follow = (ImageView) view.findViewById(R.id.user_boot_item_hint);
        }
    }
}

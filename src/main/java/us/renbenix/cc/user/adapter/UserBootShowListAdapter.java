/*
 * Backs an adapter view of boot users, each row with a cover, a name and a mark that mirrors the
 * user's selected flag. setBeans preselects the first user into mSelectList. Tapping a row flips
 * the flag, toggles the mark, and adds the user to or removes it from that list. getKeyStr joins
 * the list into comma-separated keys, or uses the first three users' keys if the list is empty.
 * Rows are recycled through convertView with a tagged holder, and each cover clears its background
 * once its image has loaded.
 */
package us.renbenix.cc.user.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.renbenix.Camera360Lib.ui.imageloader.ImageLoaderView;

import java.util.ArrayList;
import java.util.List;

import us.renbenix.cc.R;
import us.renbenix.cc.common.strategy.picture.IPictureShow;
import us.renbenix.cc.common.strategy.picture.NormalPictureShow;
import us.renbenix.cc.gallery.uitl.ViewUtils;
import us.renbenix.cc.sdk.model.album.CCPhoto;
import us.renbenix.cc.sdk.model.user.CCUserBoot;
import us.renbenix.cc.widget.AbsListAdapter;

/**
 * 明星推荐列表顶部
 */
public class UserBootShowListAdapter extends AbsListAdapter<CCUserBoot> {

    /**
     * Covers are drawn through NormalPictureShow with its default settings.
     */
    private IPictureShow mPictureShow = new NormalPictureShow();

    /**
     * The first user, then those picked by tapping, in tap order. getKeyStr joins their keys. The
     * list is refilled whenever the beans are replaced.
     */
    private ArrayList<CCUserBoot> mSelectList = new ArrayList<CCUserBoot>();

    /**
     * Holds a row's subviews; it is stored as the convertView tag, so a recycled row skips the
     * lookups.
     */
    private class ViewHolder {
        public ImageLoaderView cover;
        public TextView name;
        public ImageView follow;
    }

    @Override
    public int getCount() {
        // Zero rows until beans are set.
        return mBeans != null ? mBeans.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mBeans != null ? mBeans.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift whenever the list changes.
        return position;
    }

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
    public void addBeans(List<CCUserBoot> beans) {
        // Appended items are not preselected and are not added to mSelectList; only setBeans seeds
        // the selection.
        super.addBeans(beans);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        ViewHolder holder;
        // A new row is inflated with no parent, so the root's layout params are dropped and the
        // list supplies its own; a recycled row reuses the holder from its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_user_boot_item, null);
            holder = new ViewHolder();
            holder.cover = (ImageLoaderView) convertView.findViewById(R.id.id_user_boot_item_cover);
            holder.name = (TextView) convertView.findViewById(R.id.id_user_boot_item_name);
            holder.follow = (ImageView) convertView.findViewById(R.id.id_user_boot_item_hint);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ImageLoaderView cover = holder.cover;
        TextView name = holder.name;
        final ImageView follow = holder.follow;
        // Read from mBeans directly, so getView must only run while beans are set.
        final CCUserBoot userBoot = mBeans.get(position);
        if (userBoot != null) {
            String userName = userBoot.getName();
            if (!TextUtils.isEmpty(userName)) {
                name.setText(userName);
            } else {
                name.setText("");
            }

            CCPhoto.ETag photoEtag = userBoot.getEtag();

            // A new listener is set on every bind, before showPicture, so the callback serves this
            // row's load; only completion does anything.
            cover.setImageLoadingListener(new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {

                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    // Clears the cover's background once the bitmap arrives, so no background
                    // colour shows around the loaded image.
                    view.setBackgroundColor(Color.TRANSPARENT);
                }

                @Override
                public void onLoadingCancelled(String s, View view) {

                }
            });
            mPictureShow.showPicture(photoEtag, cover);

            // The mark follows the bean's flag on every bind, since a recycled row may still carry
            // the previous row's mark.
            boolean isChecked = userBoot.getSelected();
            if (isChecked) {
                follow.setVisibility(View.VISIBLE);
            } else {
                follow.setVisibility(View.INVISIBLE);
            }
        }

        // The whole row is the tap target; a fresh listener replaces the recycled row's one, so it
        // acts on this row's user.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row becomes unclickable at once, and ViewUtils.setDelayedClickable restores
                // it after a delay of 300, so a quick double tap counts only once.
                v.setClickable(false);
                ViewUtils.setDelayedClickable(v, true, 300);
                if (userBoot != null) {
                    boolean isChecked = userBoot.getSelected();
                    isChecked = !isChecked;
                    userBoot.setSelected(isChecked);
                    // Unchecking every user, the preselected first one included, empties
                    // mSelectList; getKeyStr then uses the first three users.
                    if (isChecked) {
                        follow.setVisibility(View.VISIBLE);
                        mSelectList.add(userBoot);
                    } else {
                        follow.setVisibility(View.INVISIBLE);
                        mSelectList.remove(userBoot);
                    }
                }
            }
        });

        return convertView;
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
                int count = getCount();
                // Clamps to three: seven rows give three keys, two rows give two.
                count = count < 3 ? count : 3;
                list = new ArrayList<CCUserBoot>();
                for (int i=0; i<count; i++){
                    // getItem returns Object, hence the cast.
                    CCUserBoot user = (CCUserBoot) getItem(i);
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

            keyStr = sb.toString();
        }

        return keyStr;
    }
}

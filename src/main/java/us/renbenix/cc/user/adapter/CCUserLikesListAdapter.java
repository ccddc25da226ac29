/*
 * Holds the likes in one list, which setBeans replaces and addBeans extends, and getView fills a
 * new or recycled grid cell from the like at a position: the sender's user gives a circular
 * avatar, shown through an AvatarShow made with 100, and the nickname. Neither setter calls
 * notifyDataSetChanged, so the caller tells the grid after changing the data.
 */
package us.renbenix.cc.user.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import us.renbenix.cc.R;
import us.renbenix.cc.common.strategy.picture.AvatarShow;
import us.renbenix.cc.sdk.model.user.CCLike;
import us.renbenix.cc.sdk.model.user.CCUser;
import us.renbenix.cc.widget.CCImageLoaderView;

/**
 * The cells of the older grid of the users who liked a picture: each liker's avatar and nickname.
 */
public class CCUserLikesListAdapter extends BaseAdapter {

    /**
     * getData returns this very list, not a copy, so edits made through it change what the grid
     * shows.
     */
    private final List<CCLike> mData = new ArrayList<CCLike>();
    private final AvatarShow mAvatarShow = new AvatarShow(100);

    public List<CCLike> getData() {
        return mData;
    }

    public void setBeans(List<CCLike> data) {
        mData.clear();
        addBeans(data);
    }

    /**
     * Null is ignored, so setBeans(null) just empties the list.
     */
    public void addBeans(List<CCLike> data) {
        if (data != null) {
            mData.addAll(data);
        }
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public CCLike getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it names a different like after setBeans or a reorder.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_likes_grid_item, parent, false);
        }
        // Every like must have a sender with a user; a null at either step throws here.
        CCUser user = mData.get(position).getSender().getUser();
        CCImageLoaderView avatar = (CCImageLoaderView) convertView.findViewById(R.id.user_likes_item_avatar);
        avatar.displayCircle();
        mAvatarShow.showAvatar(user.getAvatar(), avatar);
        ((TextView) convertView.findViewById(R.id.user_likes_item_nickname)).setText(user.getNickname());
        return convertView;
    }
}

/*
 * Keeps the followers in one list, which setBeans replaces and addBeans extends, and getView binds
 * one row per follower: avatar and nickname from its user, a description hidden when empty, the
 * picture count, and a relation button whose picture depends on the relation code and the seek
 * status. Each bind sets new click listeners on the button and the row, capturing that follower
 * and user, so a recycled row reports the item it now shows. The listener is read only when a tap
 * happens.
 */
package us.renbenix.cc.user.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import us.renbenix.cc.R;
import us.renbenix.cc.common.strategy.picture.AvatarShow;
import us.renbenix.cc.sdk.model.user.CCUser;
import us.renbenix.cc.sdk.model.user.CCUserFollower;
import us.renbenix.cc.widget.CCImageLoaderView;

/**
 * The rows of the older follow list (and of the fans list, UserFansListAdapter): avatar,
 * nickname, description, picture count and the relation button. A tap on the button or on the
 * row goes to the listener.
 */
public class UserFollowersListAdapter extends BaseAdapter {

    public interface IOperationListener {
        void onFollowClick(CCUserFollower follower);

        void onUserClick(CCUser user);
    }

    private final List<CCUserFollower> mBeans = new ArrayList<CCUserFollower>();
    private final AvatarShow mAvatarShow = new AvatarShow(100);
    private IOperationListener mListener;

    /**
     * One listener takes both kinds of tap: the relation button and the whole row.
     */
    public void setOnFollowClickListener(IOperationListener listener) {
        mListener = listener;
    }

    public void setBeans(List<CCUserFollower> beans) {
        mBeans.clear();
        addBeans(beans);
    }

    /**
     * Null leaves the list as it is; neither setter notifies the list view, so the caller does.
     */
    public void addBeans(List<CCUserFollower> beans) {
        if (beans != null) {
            mBeans.addAll(beans);
        }
    }

    @Override
    public int getCount() {
        return mBeans.size();
    }

    @Override
    public CCUserFollower getItem(int position) {
        return mBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_followers_list_item, parent, false);
        }
        final CCUserFollower follower = mBeans.get(position);
        final CCUser user = follower.getUser();
        CCImageLoaderView avatar = (CCImageLoaderView) convertView.findViewById(R.id.follower_item_avatar);
        avatar.displayCircle();
        mAvatarShow.showAvatar(user.getAvatar(), avatar);
        ((TextView) convertView.findViewById(R.id.follower_item_nickname)).setText(user.getNickname());
        TextView desc = (TextView) convertView.findViewById(R.id.follower_item_desc);
        // Visibility is set on every bind because rows are recycled: a row that hid an empty
        // description must show the next non-empty one.
        desc.setVisibility(TextUtils.isEmpty(user.getDescription()) ? View.GONE : View.VISIBLE);
        desc.setText(user.getDescription());
        ((TextView) convertView.findViewById(R.id.follower_item_picture_count)).setText(String.valueOf(follower.getPicCount()));

        ImageView button = (ImageView) convertView.findViewById(R.id.follower_item_button);
        // Made visible first so that a row hidden by the default case below shows its button again
        // when reused for a known relation.
        button.setVisibility(View.VISIBLE);
        // 0 and 2: follow; 1: followed, asked (seek status 1) or not; 3: a letter
        switch (follower.getRelation()) {
            case 0:
            case 2:
                button.setImageResource(R.drawable.ico_follow);
                break;
            case 1:
                // For relation 1, seek status 1 picks ico_followed and any other value
                // ico_following.
                button.setImageResource(follower.getSeekStatus() == 1 ? R.drawable.ico_followed : R.drawable.ico_following);
                break;
            case 3:
                button.setImageResource(R.drawable.ico_add);
                break;
            // Any other relation code hides the button but keeps its space (INVISIBLE, not GONE),
            // so the row's layout does not shift.
            default:
                button.setVisibility(View.INVISIBLE);
                break;
        }
        // A new listener on every bind captures this follower, so a recycled button never reports
        // the row it showed before.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked at tap time, so a listener set after the rows were bound still gets the
                // taps; with none set a tap does nothing.
                if (mListener != null) {
                    mListener.onFollowClick(follower);
                }
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onUserClick(user);
                }
            }
        });
        return convertView;
    }
}

/*
 * Fills a grid of album members, each shown with an avatar and nickname; position 0 is labelled as
 * the master using R.string.master. When the viewer is the host and there are at least two
 * members, one extra trailing cell acts as a remove/complete button. Taps on member cells call
 * onDelete with the member and its position. Taps on the button cell pass its avatar view to
 * onDeleteButtonClick, and that avatar's selected state chooses the label on each bind. The
 * isSelect and isCanDelete flags on each member decide whether its delete prompt icon shows.
 */
package us.renbenix.cc.album.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import us.renbenix.cc.R;
import us.renbenix.cc.common.strategy.picture.AvatarShow;
import us.renbenix.cc.common.strategy.picture.IAvatarShow;
import com.renbenix.edit.sdk.gallery.util.AlbumUtils;
import us.renbenix.cc.gallery.uitl.ViewUtils;
import us.renbenix.cc.sdk.model.album.CCAlbumMember;
import us.renbenix.cc.sdk.model.user.CCUser;
import us.renbenix.cc.widget.AbsListAdapter;
import us.renbenix.cc.widget.CCImageLoaderView;
import us.renbenix.cc.ui.view.NoneView;

public class AlbumFirstOwnerAdapter extends AbsListAdapter<CCAlbumMember> {
    private IAvatarShow mAvatarShow;
    /**
     * Only when this is true can the extra delete cell be counted and shown.
     */
    private boolean mHostUser;
    private OnFirstOwnerClickListener mClickListener;

    private static final int TYPE_DELETE = 0;
    private static final int TYPE_NORMAL = 1;

    public AlbumFirstOwnerAdapter(boolean hostUser) {
        mHostUser = hostUser;
        this.mAvatarShow = new AvatarShow(AlbumUtils.dpToPixel(40));
    }

    public void setOnFirstOwnerClickListener(OnFirstOwnerClickListener listener) {
        this.mClickListener = listener;
    }

    @Override
    public int getCount() {
        int size = mBeans != null ? mBeans.size() : 0;
        // Example: 3 members give 4 cells with the delete cell at position 3; 1 member gives 1
        // cell and no delete cell.
        if (mHostUser && size != 0 && size != 1) {
            size = size + 1; //留出删除按钮的位置
        }
        return size;
    }

    @Override
    public Object getItem(int position) {
        // For the host, the delete cell's position equals mBeans.size(); getView never calls
        // getItem for it, because that position is typed TYPE_DELETE.
        return mBeans != null && mBeans.size() > 0 ? mBeans.get(position) : null;
    }

    @Override
    public int getItemViewType(int position) {
        if (mHostUser) {
            int count = getCount();
            // For a host, getCount is 0, 1, or size + 1, which is at least 3, so a count above 1
            // means the extra cell exists and is the last one.
            if (count > 1 && position == getCount() - 1) return TYPE_DELETE;
        }
        return TYPE_NORMAL;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View result;
        //不是主人 不显示删除
        int type = getItemViewType(position);
        switch (type) {
            case TYPE_DELETE:
                result = createDeleteView(position, convertView, parent);
                break;
            case TYPE_NORMAL:
                result = createNormalView(position, convertView, parent);
                break;
            default:
                result = new NoneView(parent.getContext());
                break;
        }
        return result;
    }

    private View createDeleteView(int position, final View convertView, ViewGroup parent) {
        final Context context = parent.getContext();
        final ViewHolder holder;
        View view;
        if (null == convertView) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).
                    inflate(R.layout.layout_grid_first_owner_item, null);

            holder.avatar = (CCImageLoaderView) view.findViewById(R.id.id_album_first_owner_avatar);
            holder.avatarMask = (ImageView) view.findViewById(R.id.id_album_first_owner_avatar_mask);
            holder.nickname = (TextView) view.findViewById(R.id.id_album_first_owner_nickname);
            holder.promptDelete = view.findViewById(R.id.id_album_first_owner_delete_prompt_icon);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        TextView nickname = holder.nickname;
        final CCImageLoaderView avatar = holder.avatar;
        final View promptDelete = holder.promptDelete;
        ImageView avatarMask = holder.avatarMask;
        // The button cell uses the member layout, so the master mask and delete prompt are hidden
        // here.
        avatarMask.setVisibility(View.INVISIBLE);
        if (promptDelete.getVisibility() != View.INVISIBLE) {
            promptDelete.setVisibility(View.INVISIBLE);
        }
        avatar.setImageResource(R.drawable.icon_member_delte_btn);

        // The avatar's selected flag is the toggle state: false shows red "remove" text, true
        // shows green "complete". This method only reads the flag and never changes it.
        boolean isComplete = avatar.isSelected();
        if (!isComplete) {
            nickname.setTextColor(0xffe55a5a);
            nickname.setText(R.string.remove_with_space);
        } else {
            nickname.setTextColor(0xff57bd87);
            nickname.setText(R.string.complete_with_space);
        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewUtils.setDelayedClickable(v, 500);
                if (mClickListener != null) {
                    // The avatar view is handed to the listener because its selected flag drives
                    // the label above.
                    mClickListener.onDeleteButtonClick(avatar);
                }
            }
        });
        return view;
    }

    private View createNormalView(final int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder;
        // Normal cells only occur at positions below mBeans.size(), so getItem returns a member
        // here.
        final CCAlbumMember member = (CCAlbumMember) getItem(position);
        CCAlbumMember.MyMember myMember = member.getMember();
        CCUser user = myMember.getUser();
        Context context = parent.getContext();
        if (null == convertView) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).
                    inflate(R.layout.layout_grid_first_owner_item, null);
            holder.avatar = (CCImageLoaderView) view.findViewById(R.id.id_album_first_owner_avatar);
            holder.avatarMask = (ImageView) view.findViewById(R.id.id_album_first_owner_avatar_mask);
            holder.nickname = (TextView) view.findViewById(R.id.id_album_first_owner_nickname);
            holder.promptDelete = view.findViewById(R.id.id_album_first_owner_delete_prompt_icon);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        View promptDelete = holder.promptDelete;
        TextView nickname = holder.nickname;
        CCImageLoaderView avatar = holder.avatar;
        ImageView avatarMask = holder.avatarMask;
        String avatarETag = user.getAvatar();
        mAvatarShow.showAvatar(avatarETag, avatar);
        // The first member is shown as master: the mask is selected, the text is darker, and the
        // nickname is formatted into R.string.master; other members get lighter plain nicknames.
        if (position == 0) {
            avatarMask.setSelected(true);
            nickname.setTextColor(0xdd000000);
            String text = context.getResources().getString(R.string.master, user.getNickname());
            nickname.setText(text);
        } else {
            avatarMask.setSelected(false);
            nickname.setTextColor(0x89000000);
            nickname.setText(user.getNickname());
        }

        boolean isSelect = member.isSelect();
        boolean canDelete = member.isCanDelete();
        int visibility = View.INVISIBLE;
        // The prompt shows only when the member is both selected and deletable; otherwise it is
        // reset to INVISIBLE, which matters for recycled views.
        if (isSelect && canDelete) visibility = View.VISIBLE;
        promptDelete.setVisibility(visibility);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewUtils.setDelayedClickable(v, 500);
                if (mClickListener != null) {
                    // Member cells have no header offset, so position is also the member's index
                    // in mBeans.
                    mClickListener.onDelete(member, position);
                }
            }
        });
        return view;
    }

    /**
     * Both cell kinds inflate the same layout, so they share this holder.
     */
    private class ViewHolder {
        private TextView nickname;
        public CCImageLoaderView avatar;
        public ImageView avatarMask;
        private View promptDelete;
    }

    /**
     * Receives taps from the grid: the button cell's avatar view, or the member and grid position
     * of a tapped member cell.
     */
    public interface OnFirstOwnerClickListener {
        void onDeleteButtonClick(View view);

        void onDelete(CCAlbumMember member, int position);
    }


}

/*
 * Lists album owners. The first item is the first owner. When mHostUser is set and there are at
 * least two members, a final add/cancel button row follows. Normal rows report taps as
 * onDelete(owner, position). The button row passes its avatar view to onDeleteButtonClick, and
 * that view's selected state picks the button's label on the next bind. Both row kinds use one
 * layout but two view types, so ListView only recycles a row into the same kind.
 */
package us.renbenix.cc.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import us.renbenix.cc.R;
import us.renbenix.cc.bean.AlbumMember;
import us.renbenix.cc.bean.User;
import us.renbenix.cc.ui.view.NoneView;
import us.renbenix.cc.utils.PixelUtil;
import us.renbenix.cc.utils.ViewUtils;

public class AlbumFirstOwnerAdapter extends AbsListAdapter<AlbumMember> {

    private static final int TYPE_DELETE = 0;

    private static final int TYPE_NORMAL = 1;

    private OnFirstOwnerClickListener mClickListener;

    /**
     * Converts 40 dp to pixels once. This size is passed to ViewUtils.showAvatar for every normal
     * row.
     */
    private int mAvatarSize = (int) PixelUtil.dp2px(40.0F);

    private boolean mHostUser;

    public AlbumFirstOwnerAdapter(boolean hostUser){
        mHostUser = hostUser;
    }

    public void setOnFirstOwnerClickListener(OnFirstOwnerClickListener listener) {
        mClickListener = listener;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getCount() {
        int size = 0;
        if(mData != null){
            size = mData.size();

            // 只对公共屋主操作有添加按钮
            if(mHostUser && size != 0 && size !=1){
                // For a host with 3 members the count is 4. With 0 or 1 members, or for a
                // non-host, no button row is added.
                size += 1;
            }
        }
        return size;
    }

    @Override
    public int getItemViewType(int position) {
        // This matches getCount(): the last position is the button only when that extra row
        // exists. A host with one member gets a count of 1, which fails the > 1 test, so the
        // single row stays normal.
        if(mHostUser && getCount() > 1 && position == getCount()-1){
            return TYPE_DELETE;
        }else{
            return TYPE_NORMAL;
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        final Context context = parent.getContext();
        int type = getItemViewType(position);
        switch (type) {
            case TYPE_DELETE:
                view = createDeleteView(position, convertView, parent);
                break;
            case TYPE_NORMAL:
                view = createNormalView(position, convertView, parent);
                break;
            default:
                view = new NoneView(context);
        }

        return view;
    }

    private View createDeleteView(int position, View convertView, ViewGroup parent) {
        View view;
        final Context context = parent.getContext();
        AlbumFirstOwnerViewHolder holder;
        if (convertView == null) {
            holder = new AlbumFirstOwnerViewHolder(this);
            view = LayoutInflater.from(context).inflate(R.layout.album_detail_owner_list_item, null);
            holder.avatar = (ImageView) view.findViewById(R.id.icon);
            holder.avatarMask = (ImageView) view.findViewById(R.id.avatar_mask);
            holder.nickname = (TextView) view.findViewById(R.id.nickname);
            holder.promptDelete = view.findViewById(R.id.prompt_delete);
            view.setTag(holder);
        } else {
            holder = (AlbumFirstOwnerViewHolder) convertView.getTag();
            view = convertView;
        }
        final TextView nickname = holder.nickname;
        final ImageView avatar = holder.avatar;
        final View promptDelete = holder.promptDelete;
        // The mask and delete prompt are hidden because this row reuses the member layout but
        // shows no member.
        holder.avatarMask.setVisibility(View.INVISIBLE);

        if (promptDelete.getVisibility() != View.INVISIBLE) {
            promptDelete.setVisibility(View.INVISIBLE);
        }

        avatar.setImageResource(R.drawable.album_creat_owner_bg);
        // An unselected avatar gives a red "add owner" label. A selected one gives a green
        // "cancel" label.
        if (!avatar.isSelected()) {
            nickname.setTextColor(0xffe55a5a);
            nickname.setText(R.string.album_detail_activity_add_owner);
        } else {
            nickname.setTextColor(0xff57bd87);
            nickname.setText(R.string.act_cancel);
        }

        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ViewUtils.setDelayedClickable(v, 500);
                if (mClickListener != null) {
                    // The avatar view is passed so the listener can change its selected state.
                    mClickListener.onDeleteButtonClick(avatar);
                }
            }
        });

        return view;
    }


    private View createNormalView(int position, View convertView, ViewGroup parent) {
        View v;
        // The button row is always last, so normal positions index the data directly.
        final AlbumMember owner = getItem(position);
        User member = owner.getMember().getUser();
        Context context = parent.getContext();
        Resources res = context.getResources();
        Drawable hollowDrawable = res.getDrawable(R.drawable.f_create_custom_icon);
        AlbumFirstOwnerViewHolder holder;
        if (convertView == null) {
            holder = new AlbumFirstOwnerViewHolder(this);
            v = LayoutInflater.from(context).inflate(R.layout.album_detail_owner_list_item, null);
            holder.avatar = (ImageView) v.findViewById(R.id.icon);
            holder.avatarMask = (ImageView) v.findViewById(R.id.avatar_mask);
            holder.nickname = (TextView) v.findViewById(R.id.nickname);
            holder.promptDelete = v.findViewById(R.id.prompt_delete);
            v.setTag(holder);
        } else {
            holder = (AlbumFirstOwnerViewHolder) convertView.getTag();
            v = convertView;
        }

        final View promptDelete = holder.promptDelete;
        TextView nickname = holder.nickname;
        ImageView avatar = holder.avatar;
        ImageView avatarMask = holder.avatarMask;

        // loadImageView avatar
        ViewUtils.showAvatar(avatar, member.getAvatar(), mAvatarSize);
        // Position 0 is the first owner. It gets a selected mask, darker text at alpha 0xdd, and a
        // formatted label that wraps the nickname. Other rows use lighter text at alpha 0x89.
        if (position == 0) {
            avatarMask.setSelected(true);
            nickname.setTextColor(0xdd000000);
            nickname.setText(res.getString(R.string.album_detail_owner_nick_name, member.getNickname()));
        } else {
            avatarMask.setSelected(false);
            nickname.setTextColor(0x89000000);
            nickname.setText(member.getNickname());
        }


        boolean isSelect = owner.isSelect();
        boolean canDelete = owner.isCanDelete();
        // The delete prompt shows only when the member is both selected and deletable. INVISIBLE
        // keeps its space in the layout.
        promptDelete.setVisibility((isSelect && canDelete) ? View.VISIBLE : View.INVISIBLE);
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewUtils.setDelayedClickable(v, 500);
                if (mClickListener != null) {
                    mClickListener.onDelete(owner, position);
                }
            }
        });

        return v;
    }

    public interface OnFirstOwnerClickListener {
        public void onDeleteButtonClick(View view);

        public void onDelete(AlbumMember owner, int position);
    }
}

package us.renbenix.cc.msg.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import us.renbenix.cc.R;
import us.renbenix.cc.sdk.model.user.CCUser;
import us.renbenix.cc.sdk.model.user.CCUserInvitation;

/**
 * Rows of the invite search: a found user with their album and photo counts and an invite
 * button. The button's tag is the row's invitation; type 0 is not invited yet, 1 invited (the
 * button then shows so and takes no more clicks).
 */
public class InviteUserListAdapter extends BaseAdapter {

    private final List<CCUserInvitation> mBeans = new ArrayList<CCUserInvitation>();

    private View.OnClickListener mOnInviteClickListener;

    public void setBeans(List<CCUserInvitation> beans) {
        mBeans.clear();
        if (beans != null) {
            mBeans.addAll(beans);
        }
    }

    public void setOnInviteClickListener(View.OnClickListener listener) {
        mOnInviteClickListener = listener;
    }

    @Override
    public int getCount() {
        return mBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return mBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_invite_user, parent, false);
        }
        CCUserInvitation invitation = mBeans.get(position);
        CCUser user = invitation.getUser();
        TextView name = (TextView) convertView.findViewById(R.id.invite_user_name);
        TextView counts = (TextView) convertView.findViewById(R.id.invite_user_counts);
        TextView invite = (TextView) convertView.findViewById(R.id.invite_user_button);
        name.setText(user == null ? "" : user.getNickname());
        counts.setText(parent.getResources().getString(R.string.invite_user_counts,
                invitation.getAlbumCount(), invitation.getPicCount()));
        boolean invited = invitation.getType() == 1;
        invite.setText(invited ? R.string.invite_user_invited : R.string.invite_user_invite);
        invite.setEnabled(!invited);
        invite.setTag(invitation);
        invite.setOnClickListener(invited ? null : mOnInviteClickListener);
        return convertView;
    }
}

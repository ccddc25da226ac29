package us.renbenix.cc.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

/**
 * Fields are filled by ButterKnife.inject from the row view. Each number must match the one used
 * in the injector.
 */
public class NtfListAdapter$FollowViewHolder extends RecyclerView.ViewHolder {
    @InjectView(2131624573)
    public ImageView avatar;
    @InjectView(2131624574)
    public View follow;
    @InjectView(2131624576)
    public TextView nickname;
    @InjectView(2131624577)
    public TextView time;

    public NtfListAdapter$FollowViewHolder(View itemView) {
        super(itemView);
        ButterKnife.inject(this, itemView);
    }
}

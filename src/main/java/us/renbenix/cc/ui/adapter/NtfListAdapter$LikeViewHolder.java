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
public class NtfListAdapter$LikeViewHolder extends RecyclerView.ViewHolder {
    @InjectView(2131624569)
    public ImageView avatar;
    @InjectView(2131624571)
    public TextView nickname;
    @InjectView(2131624572)
    public TextView time;
    @InjectView(2131624570)
    public ImageView picture;

    public NtfListAdapter$LikeViewHolder(View itemView) {
        super(itemView);
        ButterKnife.inject(this, itemView);
    }
}

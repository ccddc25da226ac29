package us.renbenix.cc.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import us.renbenix.cc.R;

public class WaterMarkAdapter$ViewHolder extends RecyclerView.ViewHolder {

    @InjectView(R.id.icon) public ImageView icon;
    @InjectView(R.id.divider) public View divider;

    public View view;

    public WaterMarkAdapter$ViewHolder(View view, int viewType) {
        super(view);
        this.view = view;
        // view type 2 is a normal watermark item, 1 the plaza entry
        if(2 == viewType) {
            ButterKnife.inject(this, this.view);
        }else if(1 == viewType) {
            divider = itemView.findViewById(R.id.divider);
        }
    }
}

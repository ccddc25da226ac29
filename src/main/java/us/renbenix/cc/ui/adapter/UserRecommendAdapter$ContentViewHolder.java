package us.renbenix.cc.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import us.renbenix.cc.R;
import us.renbenix.cc.ui.view.TimeLinePicsLayout;

/**
 * Each row's views are looked up once at creation. The layout must supply a TimeLinePicsLayout for
 * the grid and a RelativeLayout for the info area, or the casts fail.
 */
class UserRecommendAdapter$ContentViewHolder extends RecyclerView.ViewHolder {
    final UserRecommendAdapter adapter;
    ImageView mAvatarIv;
    TextView mUserNameTv;
    TextView mSignature;
    TextView mPhotoNumTv;
    ImageButton mFollowBtn;
    TimeLinePicsLayout mPhotoGridView;
    RelativeLayout mUserInfoLayout;

    public UserRecommendAdapter$ContentViewHolder(UserRecommendAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;

        mAvatarIv = (ImageView) itemView.findViewById(R.id.avatar);
        mUserNameTv = (TextView) itemView.findViewById(R.id.user_name);
        mPhotoNumTv = (TextView) itemView.findViewById(R.id.photo_num);
        mSignature = (TextView) itemView.findViewById(R.id.user_description);
        mFollowBtn = (ImageButton) itemView.findViewById(R.id.follow_btn);
        mPhotoGridView = (TimeLinePicsLayout) itemView.findViewById(R.id.photo_grid_view);
        mUserInfoLayout = (RelativeLayout) itemView.findViewById(R.id.user_info_view);
    }
}

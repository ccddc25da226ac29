/*
 * Feeds a staggered-grid explore list. Position 0 is a full-width search header, and each later
 * position shows photo mBeans[position - 1] as a card with image, owner, album, description and
 * like count. Binding gives each card a height ratio chosen from its position, which makes the
 * grid uneven. Images load through the picture and avatar strategies. Single taps, double taps and
 * description taps go to OnPhotoItemClickListener with the adapter position. The like button
 * updates the photo in place, then notifies OnPhotoPraiseClickListener. Owner and album taps open
 * those pages and log analytics events.
 */
package us.renbenix.cc.explore.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tendcloud.tenddata.TCAgent;

import us.renbenix.cc.R;
import us.renbenix.cc.album.controller.activity.CCAlbumMainPageActivity;
import us.renbenix.cc.album.view.CCDynamicHeightImageView;
import us.renbenix.cc.common.strategy.picture.AvatarShow;
import us.renbenix.cc.common.strategy.picture.CropPictureShow;
import us.renbenix.cc.common.strategy.picture.IAvatarShow;
import us.renbenix.cc.common.strategy.picture.IPictureShow;
import com.renbenix.edit.sdk.gallery.util.AlbumUtils;
import us.renbenix.cc.sdk.api.album.bean.CCExplorPhoto;
import us.renbenix.cc.sdk.model.album.CCAlbum;
import us.renbenix.cc.sdk.model.album.CCPhoto;
import us.renbenix.cc.sdk.model.user.CCUser;
import us.renbenix.cc.search.controller.CCSearchActivity;
import us.renbenix.cc.ui.widget.CollecAnim;
import us.renbenix.cc.user.controller.activity.CCPersonalActivity;
import us.renbenix.cc.utils.helper.UIHelper;
import us.renbenix.cc.widget.AbsRecycleAdapter;
import us.renbenix.cc.widget.CircleImageView;
import us.renbenix.cc.widget.GestureDetectorImageView;
import us.renbenix.cc.widget.OnPhotoItemClickListener;
import us.renbenix.cc.widget.OnPhotoPraiseClickListener;
import us.renbenix.util.ViewUtils;

public class ExplorNewListAdapter extends AbsRecycleAdapter<CCExplorPhoto, RecyclerView.ViewHolder> {

    /**
     * View types; the header slot exists even when there is no data, as getItemCount shows.
     */
    private final static int TYPE_HEADER = 0;
    private final static int TYPE_DEFAULT = 1;

    private OnPhotoItemClickListener mListener;
    private OnPhotoPraiseClickListener mPraiseClickListener;
    private IAvatarShow mAvatarShow;
    private IPictureShow mPictureShow;

    public ExplorNewListAdapter(OnPhotoItemClickListener listener, OnPhotoPraiseClickListener praiseClickListener) {
        mListener = listener;
        mPraiseClickListener = praiseClickListener;
        // 使用瀑布流，预览后图片尺寸为屏宽的1/3
        mPictureShow = new CropPictureShow(AlbumUtils.SCREEN_WIDTH/3);
        mAvatarShow = new AvatarShow(100);
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header, so every data index below is the position minus one.
        return position == 0 ? TYPE_HEADER : TYPE_DEFAULT;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == TYPE_HEADER) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_explor_header, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.explor_list_page_item, parent, false);
        }
        // The header is also wrapped in ViewHolder, but binding touches only its itemView and
        // never its fields.
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final Context context = holder.itemView.getContext();
        // The header is stretched across every grid column, and a tap anywhere on it opens search
        // and logs an analytics event.
        if (getItemViewType(position) == TYPE_HEADER) {

            ( (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams()).setFullSpan(true);
            holder.itemView.setOnClickListener(v1 -> {
                CCSearchActivity.startMe(context, null);
                TCAgent.onEvent(context, context.getResources().getString(R.string.discovery_search));
            });

        } else {
            ViewHolder viewHolder = (ViewHolder) holder;

            ((StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams()).setFullSpan(false);

            // Offsets for the header: position 1 binds mBeans[0], position 2 binds mBeans[1], and
            // so on.
            final CCPhoto ccPhoto = mBeans.get(position - 1).getPhotoAlbum();
            CCPhoto.ETag mETag = ccPhoto.getEtag();
            final CCUser user = ccPhoto.getOwner();
            final CCAlbum album = ccPhoto.getAlbum();
            String desc = ccPhoto.getEtag().getDesc();

            double ratio;
            // The first matching divisor wins, so 3 beats 5 and 7. For example, 15 gets 1.2, 35
            // gets 1.4, 14 gets 1.5, and 1 or 2 get 1.1.
            if (position % 3 == 0) {
                ratio = 1.2f;
            } else if (position % 5 == 0) {
                ratio = 1.4f;
            } else if (position % 7 == 0) {
                ratio = 1.5;
            } else {
                ratio = 1.1f;
            }
            // The like background takes the same ratio so the double-tap animation matches the
            // photo's height.
            viewHolder.mCCDynamicHeightImageView.setHeightRatio(ratio);
            viewHolder.mLikeBg.setHeightRatio(ratio);
            //载入图片
            mPictureShow.showPicture(mETag, viewHolder.mCCDynamicHeightImageView);
            //加载头像
            mAvatarShow.showAvatar(user.getAvatar(), viewHolder.mAvatarIv);
            viewHolder.mUserNameTv.setText(user.getNickname());
            String numberLiked = context.getString(R.string.explore_photo_like_number, Integer.toString(ccPhoto.getLikes()));
            viewHolder.mPhotoLikesNumTv.setText(numberLiked);
            viewHolder.mAlbumNameTv.setText(album.getName());
            //如果该照片没有desc时，更改布局，使用间隔View来区分，和下面的赞相隔开
            if (TextUtils.isEmpty(desc)) {
                viewHolder.mPhotoDesc.setVisibility(View.GONE);
                viewHolder.exploreGap1.setVisibility(View.VISIBLE);
            } else {
                // Each branch sets both views, because a recycled holder keeps the visibility left
                // by the previous card.
                viewHolder.exploreGap1.setVisibility(View.GONE);
                viewHolder.mPhotoDesc.setVisibility(View.VISIBLE);
                viewHolder.mPhotoDesc.setText(desc);
            }
            // Already liked: the icon shows as pressed and both listeners are cleared, so a
            // recycled holder keeps no listener bound to another photo.
            if (ccPhoto.getLiked()) {
                viewHolder.mPhotoLikeIv.setImageResource(R.drawable.list_item_feed_user_praise_btn_press);
                viewHolder.mPhotoLikeIv.setOnClickListener(null);
                viewHolder.photoLikeBtn.setSelected(true);
                viewHolder.photoLikeBtn.setOnClickListener(null);
            } else {
                viewHolder.mPhotoLikeIv.setImageResource(R.drawable.list_item_feed_user_praise_btn_normal);
                viewHolder.photoLikeBtn.setSelected(false);
                // The photo object in mBeans is changed before the praise listener is told, so a
                // later rebind of this position shows it as liked.
                viewHolder.photoLikeBtn.setOnClickListener(v -> {

                    ViewUtils.setDelayedClickable(v, 500);
                    // The first click sets the view selected, so any later click on this bound
                    // view does nothing.
                    if (!v.isSelected()) {

                        // E.g. 12 likes becomes 13, written back to the photo and shown at once.
                        int changeNumber = ccPhoto.getLikes() + 1;

                        v.setSelected(true);
                        ccPhoto.setLiked(true);
                        ccPhoto.setLikes(changeNumber);
                        String newNumberLiked = context.getString(R.string.explore_photo_like_number, ccPhoto.getLikes());
                        viewHolder.mPhotoLikesNumTv.setText(newNumberLiked);
                        v.startAnimation(CollecAnim.newDefault());
                        mPraiseClickListener.onPhotoPraiseClick(ccPhoto);
                    }

                });
            }

            // Captures the position at bind time and passes it on as the adapter position, i.e.
            // the data index plus one. Double tap plays the like animation before it notifies the
            // listener.
            viewHolder.mCCDynamicHeightImageView.setGestureListener(new GestureDetectorImageView.OnGestureListener() {
                @Override
                public void onSingleTap() {
                    mListener.onPhotoSingleTap(position);
                }

                @Override
                public void onDoubleTap() {
                    UIHelper.animatePhotoLike(viewHolder.mLikeBg, viewHolder.mLikeIv);
                    mListener.onPhotoDoubleTap(position);
                }
            });
            viewHolder.mPhotoDesc.setOnClickListener(v -> {
                ViewUtils.setDelayedClickable(v, 500);
                mListener.onPhotoSingleTap(position);
            });
            // Opens the owner's page; the analytics event name is read from a string resource.
            viewHolder.mUserInfoLayout.setOnClickListener(v -> {
                ViewUtils.setDelayedClickable(v, 500);
                CCPersonalActivity.jumpIn(v.getContext(), user);
                TCAgent.onEvent(context, context.getResources().getString(R.string.discovery_jump_homepage));
            });
            viewHolder.mAlbumNameTv.setOnClickListener(v -> {
                ViewUtils.setDelayedClickable(v, 500);
                CCAlbumMainPageActivity.jumpIn(v.getContext(), album);
                TCAgent.onEvent(context, context.getResources().getString(R.string.discovery_jump_album));
            });
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids are the positions themselves, so they name slots, not photos.
        return position;
    }

    @Override
    public int getItemCount() {
        // Adds one slot for the header; with null mBeans only the header is shown (count 1).
        return mBeans != null ? mBeans.size() + 1 : 1;
    }

    /**
     * Looks up every card view once, when the holder is created.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        CCDynamicHeightImageView mCCDynamicHeightImageView;
        CCDynamicHeightImageView mLikeBg;
        ImageView mLikeIv;
        CircleImageView mAvatarIv;
        TextView mUserNameTv;

        ImageView mPhotoLikeIv;
        TextView mPhotoDesc;
        TextView mPhotoLikesNumTv;

        ImageView photoLikeBtn;
        TextView mAlbumNameTv;

        RelativeLayout mUserInfoLayout;

        /**
         * Spacer shown in place of the description when the description is empty.
         */
        View exploreGap1;

        public ViewHolder(View itemView) {
            super(itemView);
            mCCDynamicHeightImageView = (CCDynamicHeightImageView) itemView.findViewById(R.id.album_item_iv);
            mLikeBg = (CCDynamicHeightImageView) itemView.findViewById(R.id.vBgLike);
            mLikeIv = (ImageView) itemView.findViewById(R.id.ivLike);

            mAvatarIv = (CircleImageView) itemView.findViewById(R.id.avatar);
            mUserNameTv = (TextView) itemView.findViewById(R.id.user_name);

            mPhotoLikeIv = (ImageView) itemView.findViewById(R.id.photo_like_iv);
            mPhotoDesc = (TextView) itemView.findViewById(R.id.photo_desc);
            mPhotoLikesNumTv = (TextView) itemView.findViewById(R.id.photo_likes_num_tv);
            photoLikeBtn = (ImageView) itemView.findViewById(R.id.photo_likes_btn);
            mAlbumNameTv = (TextView) itemView.findViewById(R.id.album_name);

            mUserInfoLayout = (RelativeLayout)itemView.findViewById(R.id.user_info_layout);

            exploreGap1 = itemView.findViewById(R.id.explore_photo_gap1);
        }
    }
}

/*
 * Binds recommended users to RecyclerView rows, each with an avatar, a nickname, a signature, a
 * relation line chosen by the item's source, a photo grid and a follow button. Avatar and
 * user-info taps open the user's personal page, and photo taps reach onPhotoClick, which opens the
 * comment screen. Follow taps go to onFollowd, which sends the request and at once marks the item
 * followed, so later binds keep the button hidden. TCAgent logs an event for the follow, avatar
 * and photo taps.
 */
package us.renbenix.cc.user.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tendcloud.tenddata.TCAgent;

import java.util.List;
import java.util.Locale;

import us.renbenix.cc.CCPreferences;
import us.renbenix.cc.R;
import us.renbenix.cc.common.strategy.picture.AvatarShow;
import us.renbenix.cc.common.strategy.picture.IAvatarShow;
import com.renbenix.edit.sdk.gallery.util.AlbumUtils;
import us.renbenix.cc.im.data.CCWhiteListDataAccessor;
import us.renbenix.cc.sdk.api.CCApiCallback;
import us.renbenix.cc.sdk.api.user.CCUserApi;
import us.renbenix.cc.sdk.model.album.CCPhoto;
import us.renbenix.cc.sdk.model.user.CCUser;
import us.renbenix.cc.sdk.model.user.CCUserActiveList;
import us.renbenix.cc.ui.CommentActivity;
import us.renbenix.cc.user.controller.activity.CCPersonalActivity;
import us.renbenix.cc.widget.AbsRecycleAdapter;
import us.renbenix.cc.widget.CCImageLoaderView;
import us.renbenix.cc.widget.TimeLinePicsLayout;

public class CCUserRecommendAdapter extends AbsRecycleAdapter<CCUserActiveList, RecyclerView.ViewHolder>
        implements TimeLinePicsLayout.OnPhotoClickListener {
    public static final int ROW_PHOTOS_NUMS = 5;

    private Context mContext;
    private int mPhotoItemMarginLeft = 0;
    private int mPhotoItemSize;
    private IAvatarShow mAvatarShow;
    private String[] strArray = null;

    public CCUserRecommendAdapter(Context context) {
        mContext = context;
        mPhotoItemMarginLeft = AlbumUtils.dpToPixel(5);
        // Screen width minus the four gaps between five photos, split five ways; for example a
        // width of 1080 and a gap of 10 give (1080 - 40) / 5 = 208. The gap must be computed
        // first.
        mPhotoItemSize =
                (AlbumUtils.SCREEN_WIDTH - (mPhotoItemMarginLeft * (ROW_PHOTOS_NUMS - 1))) / ROW_PHOTOS_NUMS;
        // Relation texts indexed by source: source n reads entry n - 1, and source 5 uses entry 4
        // as a format pattern.
        strArray = mContext.getResources().getStringArray(R.array.user_relation_array);
        mAvatarShow = new AvatarShow(100);
    }

    @Override
    public int getItemCount() {
        return mBeans != null ? mBeans.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_user_recommend, parent, false);
        ContentViewHolder viewHolder = new ContentViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ContentViewHolder viewHolder = (ContentViewHolder)holder;
        final CCUserActiveList itemData = mBeans.get(position);
        final CCUser ccUser = itemData.getUser();
        final CCUser currentUser = CCPreferences.getInstance().getCurUser();
        List<CCPhoto> photoList = itemData.getPicList();
        // The adapter itself is the photo listener, so each photo tap goes through onPhotoClick.
        viewHolder.mPhotoGridView.setListener(this);
        viewHolder.mAvatarIv.displayCircle();
        mAvatarShow.showAvatar(ccUser.getAvatar(), viewHolder.mAvatarIv);
        // Source 5 fills entry 4 with the logged-in user's address, formatted in US locale. Any
        // other source indexes entry source - 1 directly, so it must lie between 1 and the array
        // length; for example, source 2 reads entry 1.
        if (itemData.getSource() == 5) {
            viewHolder.mPhotoNumTv.setText(String.format(Locale.US, strArray[4], currentUser.getAddr()));
        } else {
            viewHolder.mPhotoNumTv.setText(strArray[itemData.getSource() - 1]);
        }
        viewHolder.mUserNameTv.setText(ccUser.getNickname());
        // An empty or null description falls back to the default signature string.
        if (!TextUtils.isEmpty(ccUser.getDescription())) {
            viewHolder.mSignature.setText(ccUser.getDescription());
        } else {
            viewHolder.mSignature.setText(R.string.sign_default);
        }
        // Passes both the loaded photos and the item's total count, which may differ from the list
        // size.
        viewHolder.mPhotoGridView.setPics(photoList, itemData.getPicCount());
        // Visibility is set on every bind because recycled holders keep the previous row's state;
        // while the button is gone, a listener left from an earlier row can't be reached.
        if (itemData.isFollow()) {
            viewHolder.mFollowBtn.setVisibility(View.GONE);
        } else {
            viewHolder.mFollowBtn.setVisibility(View.VISIBLE);
            viewHolder.mFollowBtn.setOnClickListener(v -> {
                onFollowd(itemData, ccUser.getUserId(), position, v);
                TCAgent.onEvent(v.getContext(), v.getContext().getResources().getString(R.string.recommend_follow));
            });
        }
        // The avatar tap logs an event, while the user-info area opens the same page without one.
        viewHolder.mAvatarIv.setOnClickListener(v -> {
            CCPersonalActivity.jumpIn(v.getContext(), ccUser);
            TCAgent.onEvent(v.getContext(), v.getContext().getResources().getString(R.string.recommend_jump_follow));
        });
        viewHolder.mUserInfoLayout.setOnClickListener(v -> CCPersonalActivity.jumpIn(v.getContext(), ccUser));
    }

    @Override
    public void onPhotoClick(CCPhoto photo, Context context) {
        // Opens the comment screen for the tapped photo with the fixed argument 2, then logs the
        // event.
        CommentActivity.launch(context, photo, 2);
        TCAgent.onEvent(context, context.getResources().getString(R.string.recommend_jump_comment));
    }

    /**
     * Sends the follow request asynchronously; the whitelist entry for uid is written only when a
     * response arrives, with false as its flag.
     */
    private void onFollowd(final CCUserActiveList ccUserActiveList, final String uid, int position, View v) {
        CCUserApi.follow(uid, new CCApiCallback() {
            @Override
            public void onResponse(Object data, Object... params) {
                CCWhiteListDataAccessor.getInstance().insertWhiteListData(uid, false);
            }

            @Override
            public void onError(String error) {

            }
        });
        // These run right after the request is sent, not in the callback, so the row shows
        // followed before the server answers, and the stored flag keeps the button gone on rebind.
        ccUserActiveList.setFollow(true);
        v.setVisibility(View.GONE);
    }

    /**
     * Caches the row's subviews, looked up once per inflated layout, so binding does no lookups.
     */
    class ContentViewHolder extends RecyclerView.ViewHolder {
        TextView mPhotoNumTv;
        TextView mUserNameTv;
        CCImageLoaderView mAvatarIv;
        TextView mSignature;
        ImageButton mFollowBtn;
        TimeLinePicsLayout mPhotoGridView;
        RelativeLayout mUserInfoLayout;

        public ContentViewHolder(View itemView) {
            super(itemView);
            mAvatarIv = (CCImageLoaderView)itemView.findViewById(R.id.recommend_user_avatar);
            mUserNameTv = (TextView)itemView.findViewById(R.id.user_name);
            mPhotoNumTv = (TextView)itemView.findViewById(R.id.share_photo_num);
            mSignature = (TextView)itemView.findViewById(R.id.signature);
            mFollowBtn = (ImageButton)itemView.findViewById(R.id.follow_btn);
            mPhotoGridView = (TimeLinePicsLayout)itemView.findViewById(R.id.photo_grid);
            mUserInfoLayout = (RelativeLayout)itemView.findViewById(R.id.user_info_layout);
        }
    }


}

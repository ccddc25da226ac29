/*
 * Backs the home list, which mixes featured-user blocks with publish items from followed users,
 * using a list of FeedDataAdapter beans. getItemViewType picks one of three row types from each
 * bean's type field and feed type, and getView hands the row to a builder for that type. Each bind
 * creates a new presenter for the recycled view and passes it the current listeners, so a listener
 * set later reaches only rows bound after that.
 */
package us.renbenix.cc.feed.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import us.renbenix.cc.R;
import us.renbenix.cc.feed.module.FeedDataAdapter;
import us.renbenix.cc.feed.presenter.FeatureUserPresenter;
import us.renbenix.cc.feed.presenter.UserFeedItemPresenter;
import us.renbenix.cc.feed.view.FeatureUserView;
import us.renbenix.cc.feed.view.UserFeedItemView;
import us.renbenix.cc.sdk.model.album.CCAlbum;
import us.renbenix.cc.sdk.model.album.CCPhoto;
import us.renbenix.cc.sdk.model.feed.CCFeedUser;
import us.renbenix.cc.sdk.model.feed.CCFeedUserPublish;
import us.renbenix.cc.sdk.model.feed.CCUserFeatured;
import us.renbenix.cc.sdk.model.user.CCUser;
import us.renbenix.cc.widget.AbsListAdapter;
import us.renbenix.cc.widget.CCImageLoaderView;
import us.renbenix.cc.ui.view.NoneView;
import us.renbenix.cc.widget.OnPhotoItemClickListener;

/**
 * 主页列表Adapter(精选用户和关注用户发布)
 */
public class FeedAndFeatureUserListAdapter extends AbsListAdapter<FeedDataAdapter>{
    /**
     * These values are compared with FeedDataAdapter.type and also returned as view types, so they
     * must stay between 0 and getViewTypeCount() - 1.
     */
    private static final int ITEM_TYPE_FEATURE_USER=0;//精选用户
    private static final int ITEM_TYPE_FEED_USER_PUBLISH=1;//关注用户Publish Item
    private static final int ITEM_TYPE_UNKOWN=2;//未知View
    private OnFeedUserClickListener mClickListener;//接口监听器
    private OnPhotoItemClickListener mOnPhotoItemClickListener;//接口监听器
    public void setFeedUserClickListener(OnFeedUserClickListener listener){
        this.mClickListener=listener;
    }
    public void setOnPhotoItemClickListener(OnPhotoItemClickListener listener){
        this.mOnPhotoItemClickListener=listener;
    }
    @Override
    public int getCount() {
        // A null bean list gives an empty list view instead of failing.
        return mBeans!=null?mBeans.size():0;
    }

    @Override
    public Object getItem(int position) {
        return mBeans!=null?mBeans.get(position):null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they are not stable when items are inserted or removed.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        int type;
        // Unlike getCount, this assumes mBeans is non-null and that ccFeed is set for type 1.
        FeedDataAdapter feedDataAdapter = mBeans.get(position);
        if (feedDataAdapter.type==ITEM_TYPE_FEATURE_USER){
           type=ITEM_TYPE_FEATURE_USER;
        }else if(feedDataAdapter.type==ITEM_TYPE_FEED_USER_PUBLISH&&feedDataAdapter.ccFeed.getFeedType().equals("user_publish")){
            type=ITEM_TYPE_FEED_USER_PUBLISH;
        }else{
            type=ITEM_TYPE_UNKOWN;
        }
        return type;
    }

    @Override
    public int getViewTypeCount() {
        // Matches the three type constants, which ListView needs in order to keep a separate
        // recycle pool for each type.
        return 3;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        int type=getItemViewType(position);
        Context context = parent.getContext();
        switch (type){
            case ITEM_TYPE_FEATURE_USER:
                view=getFeatureUserView(context, convertView, position, parent);
                break;
            case ITEM_TYPE_FEED_USER_PUBLISH:
                view=getFeedUserPublishView(context, convertView, position, parent);
                break;
            case ITEM_TYPE_UNKOWN:
            default:
                // Unknown rows always get a new empty placeholder view and are never recycled.
                view=new NoneView(context);
        }

        return view;
    }

    private View getFeatureUserView(Context context, View convertView, int position, ViewGroup parent) {
        View view;
        FeedDataAdapter feedDataAdapter = mBeans.get(position);
        List<CCUserFeatured> lists = feedDataAdapter.list;
        // A featured block with no users is shown as an empty placeholder.
        if (lists==null||lists.size()==0){
            view=new NoneView(context);
        }else{
            view=convertView;
            // A recycled placeholder is replaced by inflating the layout, because the cast to
            // FeatureUserView below would fail on a NoneView.
            if (view==null||view instanceof NoneView){
                view= LayoutInflater.from(context).inflate(R.layout.layout_feature_user_item,parent,false);
            }
            FeatureUserView featureUserView= (FeatureUserView) view;
            FeatureUserPresenter presenter=new FeatureUserPresenter(featureUserView);
            featureUserView.setPresenter(presenter);
            presenter.setClickListener(mClickListener);
            presenter.setFeatureUserData(lists,this);
        }
        return view;
    }

    private View getFeedUserPublishView(Context context, View convertView, int position, ViewGroup parent) {
        FeedDataAdapter feedDataAdapter = mBeans.get(position);
        // The cast is valid because getItemViewType chose this branch only when the feed type was
        // "user_publish".
        CCFeedUserPublish ccFeedUserPublish = (CCFeedUserPublish) feedDataAdapter.ccFeed;
        View view=convertView;
        // The recycled view is used without a type check, on the basis that ListView supplies only
        // views of the same type, which is always a UserFeedItemView.
        if (view==null){
            view=LayoutInflater.from(context).inflate(R.layout.list_item_feed_user_publish_alias,parent,false);
        }
        UserFeedItemView feedItemView= (UserFeedItemView) view;
        UserFeedItemPresenter userFeedItemPresenter=new UserFeedItemPresenter(feedItemView);
        feedItemView.setPresenter(userFeedItemPresenter);
        // The data is set before the listeners, so the presenter receives its listeners after
        // binding.
        userFeedItemPresenter.setUserFeedData(ccFeedUserPublish,position);
        userFeedItemPresenter.setClickListener(mClickListener);
        userFeedItemPresenter.setOnPhotoItemClickListener(mOnPhotoItemClickListener);

        return view;
    }

    /**
     * Callbacks from the featured-user and publish rows, forwarded through the presenters to the
     * screen that hosts the list.
     */
    public interface OnFeedUserClickListener{
        void onFeatureUserAttentionClick(List<CCUserFeatured> lists,CCUserFeatured userFeatured);
        void onFeatureUserTitleClick();
        void onAlbumClick(CCAlbum album);
        void onReUploadPictureClick(CCFeedUserPublish ccFeedUserPublish);
        void onFeedUserPraiseClick(CCFeedUserPublish ccFeedUserPublish);
        void onFeedUserShareClick(CCImageLoaderView mImage,CCPhoto ccPhoto);
        void onFeedUserCommentClick(CCPhoto ccPhoto, View view);

        void onAttentionBtnClick(CCUser user);
        void onUserInfoClick(CCUser user);
    }
}

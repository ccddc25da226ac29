/*
 * Binds a list of topic items into rows showing the album's name, member, photo and like counts,
 * the recommendation reason, a cover picture and a follow button. setData only stores the list
 * reference, so the caller must call notifyDataSetChanged itself. getView inflates a row once and
 * caches its child views in a ViewHolder stored as the view tag. For a non-null item it rewrites
 * texts, button visibility and click listeners on every bind, so a recycled row takes on the
 * current item. Row taps, the go-to-album button and the follow button hand the album to the
 * TopicRecommendListener.
 */
package us.renbenix.cc.feed.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.renbenix.Camera360Lib.ui.imageloader.ImageLoaderView;

import java.util.List;

import us.renbenix.cc.R;
import us.renbenix.cc.common.strategy.picture.IPictureShow;
import us.renbenix.cc.common.strategy.picture.NormalPictureShow;
import us.renbenix.cc.gallery.uitl.ViewUtils;
import us.renbenix.cc.sdk.model.album.CCAlbum;
import us.renbenix.cc.sdk.model.tag.CCTagTopic;

public class TopicRecommendListAdapter extends BaseAdapter {

    /**
     * Held by reference exactly as passed to setData; null counts as an empty list in getCount and
     * getItem.
     */
    private List<CCTagTopic.TopicItemInfo> mDatas;
    private IPictureShow mPictureShow = new NormalPictureShow();
    private TopicRecommendListener mListener;

    public void setData(List<CCTagTopic.TopicItemInfo> datas) {
        this.mDatas = datas;
    }

    @Override
    public int getCount() {
        return mDatas != null ? mDatas.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mDatas != null ? mDatas.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id belongs to a slot rather than to a topic and
        // changes when the data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final CCTagTopic.TopicItemInfo itemInfo = mDatas.get(position);
        Context context = parent.getContext();
        Resources resources = context.getResources();
        // Views are inflated and looked up only when the list offers no recycled row; a recycled
        // row already carries its ViewHolder as its tag.
        if(convertView == null) {
            // Inflated without a parent, so the layout parameters on the layout's root element are
            // not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.list_topic_recommend_item, null);

            ViewHolder viewHolder = new ViewHolder();
            viewHolder.albumName = (TextView) convertView
                    .findViewById(R.id.id_topic_recommend_item_album_name);
            viewHolder.albumMember = (TextView) convertView
                    .findViewById(R.id.id_topic_recommend_item_album_member_num);
            viewHolder.albumPicture = (TextView) convertView
                    .findViewById(R.id.id_topic_recommend_item_album_picture_num);
            viewHolder.albumPraise = (TextView) convertView
                    .findViewById(R.id.id_topic_recommend_item_album_praise_num);
            viewHolder.albumCover = (ImageLoaderView) convertView
                    .findViewById(R.id.id_topic_recommend_item_album_cover);
            viewHolder.follow = (ImageButton) convertView.findViewById(R.id.id_topic_recommend_item_album_follow);
            viewHolder.reason = (TextView) convertView
                    .findViewById(R.id.id_topic_recommend_item_reason_text);
            viewHolder.gotoAlbum = (Button) convertView.findViewById(R.id.id_topic_recommend_item_goto_album_btn);
            convertView.setTag(viewHolder);
        }
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        TextView albumNameView = viewHolder.albumName;
        TextView albumMemberView = viewHolder.albumMember;
        TextView albumPictureView = viewHolder.albumPicture;
        TextView albumPraiseView = viewHolder.albumPraise;
        TextView reasonView = viewHolder.reason;
        ImageLoaderView coverView = viewHolder.albumCover;
        final ImageButton followView = viewHolder.follow;
        final Button gotoAlbumView = viewHolder.gotoAlbum;

        if(itemInfo != null) {
            final CCAlbum album = itemInfo.getAlbum();
            if(album != null) {
                String name = album.getName();
                // An empty name clears whatever text the view already holds. The same applies to
                // the reason below.
                if(!TextUtils.isEmpty(name)) {
                    albumNameView.setText(name);
                } else {
                    albumNameView.setText("");
                }

                int member = album.getMembers();
                // The count is the format argument of the string resource, so 12 members fills the
                // placeholder in member_num with 12; photos and likes work the same way.
                String memberNum = resources.getString(R.string.member_num, member);
                albumMemberView.setText(memberNum);

                int picture = album.getPhotos();
                String pictureNum = resources.getString(R.string.picture_num, picture);
                albumPictureView.setText(pictureNum);

                int praise = album.getLikes();
                String praiseNum = resources.getString(R.string.praise_num, praise);
                albumPraiseView.setText(praiseNum);
            }

            String reason = itemInfo.getReason();
            if(!TextUtils.isEmpty(reason)) {
                reasonView.setText(reason);
            } else {
                reasonView.setText("");
            }

            // With no album or no privilege, the follow button is hidden.
            CCAlbum.Privilege privilege = album != null ? album.getPrivilege() : null;
            if(privilege != null) {
                // The button is visible only when a privilege exists and the user is not yet a
                // follower. INVISIBLE still keeps its space in the row, so the layout does not
                // shift.
                if (privilege.isFollower()) {
                    followView.setVisibility(View.INVISIBLE);
                } else {
                    followView.setVisibility(View.VISIBLE);
                }
            } else {
                followView.setVisibility(View.INVISIBLE);
            }

            // The cover is loaded into the recycled view through the picture strategy, replacing
            // the previous row's image.
            mPictureShow.showPicture(itemInfo.getPic(), coverView);

            // Each listener captures this bind's album, which may be null, so a recycled row
            // always reports the item it currently shows; the row tap and the button send the same
            // album.
            gotoAlbumView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.setClickable(false);
                    ViewUtils.setDelayedClickable(v, true, 500);
                    if(mListener != null) {
                        mListener.onAlbumItemClick(album);
                    }
                }
            });
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.setClickable(false);
                    ViewUtils.setDelayedClickable(v, true, 500);
                    if(mListener != null) {
                        mListener.onAlbumItemClick(album);
                    }
                }
            });
            followView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.setClickable(false);
                    ViewUtils.setDelayedClickable(v, true, 500);
                    // The button is hidden at once, before the request returns. On error the
                    // fragment clears the follower flag and refreshes the list, which shows the
                    // button again.
                    followView.setVisibility(View.INVISIBLE);
                    if(mListener != null) {
                        mListener.onAlbumFollowClick(album);
                    }
                }
            });
        }
        return convertView;
    }

    /**
     * Child views of one row, found once when the row is inflated and reused through the view tag
     * to skip repeated findViewById calls.
     */
    private class ViewHolder {
        public TextView albumName;
        public TextView albumMember;
        public TextView albumPicture;
        public TextView albumPraise;
        public TextView reason;
        public ImageLoaderView albumCover;
        public ImageButton follow;
        public Button gotoAlbum;

    }

    public void setTopicRecommendListener(TopicRecommendListener listener) {
        this.mListener = listener;
    }
    public interface TopicRecommendListener {
        public void onAlbumItemClick(CCAlbum album);
        public void onAlbumFollowClick(CCAlbum album);
    }
}

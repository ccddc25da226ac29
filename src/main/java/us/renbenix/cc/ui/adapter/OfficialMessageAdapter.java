/*
 * Shows the official-account message list, where each row is built from an OfficialBean.
 * getItemViewType maps the bean's message type to one of eight view types. getView inflates the
 * layout for that type, or reuses a recycled row, and keeps the row's child views in a holder
 * stored as the view's tag. It then passes the holder to one of three handler methods, which fill
 * in text and images and set tap actions. Rows of an unknown type become an empty NoneView.
 * addBeans merges a newly loaded page either at the top or at the end of the list.
 */
package us.renbenix.cc.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import us.renbenix.cc.R;
import us.renbenix.cc.bean.OfficialBean;
import us.renbenix.cc.bean.User;
import us.renbenix.cc.data.constants.IMConstant;
import us.renbenix.cc.data.manager.LoginManager;
import us.renbenix.cc.ui.AlbumActivity;
import us.renbenix.cc.ui.GuestUserInfoActivity;
import us.renbenix.cc.ui.SingleCommentActivity;
import us.renbenix.cc.ui.view.NoneView;
import us.renbenix.cc.utils.TimeUtil;
import us.renbenix.cc.utils.ViewUtils;
import us.renbenix.cc.utils.helper.ResHelper;
import us.renbenix.loader.RenbenixImageLoader;

public class OfficialMessageAdapter extends AbsListAdapter<OfficialBean> {
    /**
     * View types run from 0 to 7 in order, and ListView requires every value from getItemViewType
     * to stay below getViewTypeCount.
     */
    private static final int MESSAGE_TYPE_H5 = 0;
    private static final int MESSAGE_TYPE_PHOTO = MESSAGE_TYPE_H5 + 1;
    private static final int MESSAGE_TYPE_ALBUM = MESSAGE_TYPE_PHOTO + 1;
    private static final int MESSAGE_TYPE_USER = MESSAGE_TYPE_ALBUM + 1;
    private static final int MESSAGE_TYPE_SYS = MESSAGE_TYPE_USER + 1;
    private static final int MESSAGE_TYPE_SEND = MESSAGE_TYPE_SYS + 1;
    private static final int MESSAGE_TYPE_RECEIVE = MESSAGE_TYPE_SEND + 1;
    private static final int MESSAGE_TYPE_UNKOWN = MESSAGE_TYPE_RECEIVE + 1;


    @Override
    public int getViewTypeCount() {
        // Matches the eight constants 0..7 above, including the unknown type, so adding a view
        // type means raising this count.
        return 8;
    }

    /**
     * When no list is held yet, the given list object itself becomes the data, so later adds
     * change that same list. With addToTop, the page is put in front as is, without removing
     * duplicates. Otherwise, items equal to incoming ones (by equals) are removed first and the
     * page is appended, so a repeated item moves to the end rather than showing twice.
     */
    public void addBeans(List<OfficialBean> mData, boolean addToTop){
        if (this.mData == null){
            this.mData = mData;
        } else if (addToTop){
            this.mData.addAll(0, mData);
        } else {
            this.mData.removeAll(mData);
            this.mData.addAll(mData);
        }
    }

    @Override
    public int getItemViewType(int position) {
        int type;
        // maps the bean's message type (1..7) to a view type
        switch (mData.get(position).getType()){
            case IMConstant.MESSAGE_TYPE_H5:
                type = MESSAGE_TYPE_H5;
                break;
            case IMConstant.MESSAGE_TYPE_PHOTO:
                type = MESSAGE_TYPE_PHOTO;
                break;
            case IMConstant.MESSAGE_TYPE_ALBUM:
                type = MESSAGE_TYPE_ALBUM;
                break;
            case IMConstant.MESSAGE_TYPE_USER:
                type = MESSAGE_TYPE_USER;
                break;
            case IMConstant.MESSAGE_TYPE_SYS:
                type = MESSAGE_TYPE_SYS;
                break;
            case IMConstant.MESSAGE_TYPE_SEND:
                type = MESSAGE_TYPE_SEND;
                break;
            case IMConstant.MESSAGE_TYPE_RECEIVE:
                type = MESSAGE_TYPE_RECEIVE;
                break;
            // Any other bean type falls into the unknown type, which getView renders as an empty
            // NoneView.
            default:
                type = MESSAGE_TYPE_UNKOWN;
                break;
        }
        return type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only the holder that matches this row's type is assigned below; the other three stay
        // null and are never used for the row.
        MessageH5ViewHolder mMessageH5Holder = null;
        MessageOtherViewHolder mMessageOtherHolder = null;
        MessageSendViewHolder mMessageSendHolder = null;
        MessageReceiveViewHolder mMessageReceiveHolder = null;

        int type = getItemViewType(position);
        // Unknown rows skip holders entirely: a new NoneView is built on every call, and any
        // recycled view is ignored.
        if(type == MESSAGE_TYPE_UNKOWN){
            return new NoneView(parent.getContext());
        }
        // ListView hands back only views of the same view type, so the tag cast in the else branch
        // always finds the holder class that was stored here.
        if (null == convertView) {
            // createViewByType would return null for the unknown type, but that type has already
            // returned above.
            convertView = createViewByType(type, parent.getContext());
            switch (type){
                // H5 and user rows share one layout and holder, and so do photo and album rows,
                // and system and receive rows.
                case MESSAGE_TYPE_H5:
                case MESSAGE_TYPE_USER:
                    mMessageH5Holder = new MessageH5ViewHolder();
                    mMessageH5Holder.mH5TitleTv = (TextView)convertView.findViewById(R.id.heading);
                    mMessageH5Holder.mH5ContentTv = (TextView)convertView.findViewById(R.id.content);
                    mMessageH5Holder.mH5Image = (ImageView)convertView.findViewById(R.id.head_image);
                    mMessageH5Holder.mH5TimeTv = (TextView)convertView.findViewById(R.id.h5_timeline);
                    convertView.setTag(mMessageH5Holder);
                    break;
                case MESSAGE_TYPE_PHOTO:
                case MESSAGE_TYPE_ALBUM:
                    mMessageOtherHolder = new MessageOtherViewHolder();
                    mMessageOtherHolder.mTitleTv = (TextView)convertView.findViewById(R.id.title);
                    mMessageOtherHolder.mContentTv = (TextView)convertView.findViewById(R.id.description);
                    mMessageOtherHolder.mBottomTv = (TextView)convertView.findViewById(R.id.bottom_text);
                    mMessageOtherHolder.mImageView = (ImageView)convertView.findViewById(R.id.photo);
                    mMessageOtherHolder.mAvatar = (ImageView)convertView.findViewById(R.id.avatar);
                    mMessageOtherHolder.mChatBg = (RelativeLayout)convertView.findViewById(R.id.chat_bg);
                    convertView.setTag(mMessageOtherHolder);
                    break;
                case MESSAGE_TYPE_SYS:
                case MESSAGE_TYPE_RECEIVE:
                    mMessageReceiveHolder = new MessageReceiveViewHolder();
                    mMessageReceiveHolder.mChatContentTv = (TextView) convertView.findViewById(R.id.chat_content);
                    mMessageReceiveHolder.mTimeline = (TextView) convertView.findViewById(R.id.timeline);
                    mMessageReceiveHolder.mAvatar = (ImageView)convertView.findViewById(R.id.avatar);
                    convertView.setTag(mMessageReceiveHolder);
                    break;
                case MESSAGE_TYPE_SEND:
                    mMessageSendHolder = new MessageSendViewHolder();
                    // Send rows use their own send_ ids, and only they look up the error icon, so
                    // receive holders leave mMessageErrorIv null.
                    mMessageSendHolder.mAvatar = (ImageView)convertView.findViewById(R.id.send_avatar);
                    mMessageSendHolder.mChatContentTv = (TextView) convertView.findViewById(R.id.send_chat_content);
                    mMessageSendHolder.mMessageErrorIv = (ImageView) convertView.findViewById(R.id.message_error);
                    mMessageSendHolder.mTimeline = (TextView) convertView.findViewById(R.id.send_timeline);
                    convertView.setTag(mMessageSendHolder);
                    break;
                default:
                    break;
            }
        } else {
            switch (type){
                case MESSAGE_TYPE_H5:
                case MESSAGE_TYPE_USER:
                    mMessageH5Holder = (MessageH5ViewHolder)convertView.getTag();
                    break;
                case MESSAGE_TYPE_PHOTO:
                case MESSAGE_TYPE_ALBUM:
                    mMessageOtherHolder = (MessageOtherViewHolder)convertView.getTag();
                    break;
                case MESSAGE_TYPE_SYS:
                case MESSAGE_TYPE_RECEIVE:
                    mMessageReceiveHolder = (MessageReceiveViewHolder)convertView.getTag();
                    break;
                case MESSAGE_TYPE_SEND:
                    mMessageSendHolder = (MessageSendViewHolder)convertView.getTag();
                    break;
                default:
                    break;
            }
        }

        OfficialBean bean = mData.get(position);
        // Each bind sets every field again, so a recycled row keeps nothing from the bean it
        // showed before.
        switch (type){
            case MESSAGE_TYPE_H5:
                handlerH5Message(mMessageH5Holder,MESSAGE_TYPE_H5, bean, convertView);
                break;
            case MESSAGE_TYPE_USER:
                handlerH5Message(mMessageH5Holder,MESSAGE_TYPE_USER, bean, convertView);
                break;
            case MESSAGE_TYPE_PHOTO:
                handlerOtherMessage(mMessageOtherHolder, MESSAGE_TYPE_PHOTO, bean);
                break;
            case MESSAGE_TYPE_ALBUM:
                handlerOtherMessage(mMessageOtherHolder, MESSAGE_TYPE_ALBUM, bean);
                break;
            case MESSAGE_TYPE_SYS:
            case MESSAGE_TYPE_RECEIVE:
                // true marks an incoming official message, which shows the default avatar; send
                // rows pass false and show the logged-in user's avatar.
                handlerTextMessage(mMessageReceiveHolder, bean, true, convertView);
                break;
            case MESSAGE_TYPE_SEND:
                handlerTextMessage(mMessageSendHolder, bean, false, convertView);
                break;
            default:
                break;
        }

        return convertView;
    }

    /**
     * Inflating with a null root means the item layout's own root layout parameters are not
     * applied, and ListView gives the row its default parameters instead.
     */
    private View createViewByType(int type, Context context){
        View view = null;
        switch (type){
            case MESSAGE_TYPE_H5:
                view = LayoutInflater.from(context).inflate(R.layout.item_h5, null, false);
                break;
            case MESSAGE_TYPE_PHOTO:
                view = LayoutInflater.from(context).inflate(R.layout.item_official_other, null, false);
                break;
            case MESSAGE_TYPE_ALBUM:
                view = LayoutInflater.from(context).inflate(R.layout.item_official_other, null, false);
                break;
            case MESSAGE_TYPE_USER:
                view = LayoutInflater.from(context).inflate(R.layout.item_h5, null, false);
                break;
            case MESSAGE_TYPE_SYS:
                view = LayoutInflater.from(context).inflate(R.layout.item_official_chat_receive, null, false);
                break;
            case MESSAGE_TYPE_SEND:
                view = LayoutInflater.from(context).inflate(R.layout.item_official_chat_send, null, false);
                break;
            case MESSAGE_TYPE_RECEIVE:
                view = LayoutInflater.from(context).inflate(R.layout.item_official_chat_receive, null, false);
                break;
            default:
                break;
        }
        return view;
    }

    /**
     * Caches the children of an H5 or user row so that findViewById runs only when the row is
     * first inflated.
     */
    class MessageH5ViewHolder{
        TextView mH5TitleTv;
        TextView mH5ContentTv;
        ImageView  mH5Image;
        TextView mH5TimeTv;
    }

    /**
     * Caches the children of a photo or album card; mChatBg is the tappable card background.
     */
    class MessageOtherViewHolder {
        TextView mTitleTv;
        TextView mContentTv;
        ImageView  mImageView;
        TextView mBottomTv;
        ImageView  mAvatar;
        RelativeLayout mChatBg;
    }

    /**
     * Shared by send and receive rows so that handlerTextMessage can fill either kind through one
     * type.
     */
    class BaseChatViewHolder{
        TextView mChatContentTv;
        ImageView  mAvatar;
        TextView mTimeline;
        ImageView mMessageErrorIv;
    }

    /**
     * Adds no fields; a separate type for the incoming and system rows.
     */
    class MessageReceiveViewHolder extends BaseChatViewHolder{

    }

    class MessageSendViewHolder extends BaseChatViewHolder{

    }

    /**
     * The type argument picks the tap action: H5 rows open the bean's link as a URI, and user rows
     * open the profile whose user id is that link.
     */
    private void handlerH5Message(MessageH5ViewHolder holder, int type, OfficialBean bean, View convertView){
        // placeholder color made fully opaque
        final int backgroundColor = bean.getPic().getColor() + 0xFF000000;
        // The image is loaded as a square of half the screen width; on a 1080 px wide screen, for
        // example, that is 540x540.
        int minSize = ResHelper.getScreenWidth()/2;
        holder.mH5TitleTv.setText(bean.getTitle());
        holder.mH5ContentTv.setText(bean.getContent());
        holder.mH5TimeTv.setText(TimeUtil.getChatTime(bean.getMessageTime()));
        // The placeholder shows the bean's colour until the picture fades in over 1000 ms.
        RenbenixImageLoader.create(bean.getPic().getPicUrl()).size(minSize, minSize).placeholder(new ColorDrawable(backgroundColor)).displayMode(RenbenixImageLoader.MODE_FADE_IN).fadeDuration(1000).into(holder.mH5Image);
        switch (type){
            case MESSAGE_TYPE_H5:
                // The listener is set on the whole row and replaces the previous one on each bind,
                // so it always holds the current bean.
                convertView.setOnClickListener(v -> {
                    Uri uri = Uri.parse(bean.getLink());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    v.getContext().startActivity(intent);
                });
                break;
            case MESSAGE_TYPE_USER:
                convertView.setOnClickListener(v -> {
                    User user = new User();
                    // For user rows, the link field carries the user id, not a URL.
                    user.setUserId(bean.getLink());
                    GuestUserInfoActivity.launch(v.getContext(), user);
                });
                break;
            default:
                break;
        }
    }

    /**
     * Fills a photo or album card. The picture is loaded at a fixed 300x300, and the avatar is
     * always the default image.
     */
    private void handlerOtherMessage(MessageOtherViewHolder holder, int type, OfficialBean bean){
        // placeholder color made fully opaque
        final int backgroundColor = bean.getPic().getColor() + 0xFF000000;
        int minSize = 300;
        holder.mTitleTv.setText(bean.getTitle());
        holder.mContentTv.setText(bean.getContent());
        holder.mAvatar.setImageResource(R.drawable.avatar_default_60);
        RenbenixImageLoader.create(bean.getPic().getPicUrl()).size(minSize, minSize).placeholder(new ColorDrawable(backgroundColor)).displayMode(RenbenixImageLoader.MODE_FADE_IN).fadeDuration(1000).into(holder.mImageView);
        // No default branch is needed, because getView calls this only for the photo and album
        // types.
        switch (type) {
            case MESSAGE_TYPE_PHOTO:
                // The link must hold a numeric photo id. It is parsed when tapped, and a tap on a
                // link that is not a number does nothing.
                holder.mChatBg.setOnClickListener(v -> {
                    long photoId;
                    try {
                        photoId = Long.parseLong(bean.getLink());
                    } catch (NumberFormatException e) {
                        return;
                    }
                    SingleCommentActivity.launch(v.getContext(), photoId);
                });
                // Photo rows always get the listener and the label, even when their link is not
                // numeric.
                holder.mBottomTv.setText(R.string.look_robot_photo);
                break;
            case MESSAGE_TYPE_ALBUM:
                String link = bean.getLink();
                // The album link is checked when the row is bound, not when it is tapped. For
                // example, "123" opens album 123, while an empty or non-digit link leaves the card
                // with no action and no label.
                if (!TextUtils.isEmpty(link) && TextUtils.isDigitsOnly(link)) {
                    holder.mChatBg.setOnClickListener(v -> AlbumActivity.launch(v.getContext(), Long.parseLong(link)));
                    holder.mBottomTv.setText(R.string.look_this_album);
                } else {
                    // Clearing the listener and the label matters because the row may be recycled
                    // from an album card that had a valid link.
                    holder.mChatBg.setOnClickListener(null);
                    holder.mBottomTv.setText("");
                }
                break;
        }
    }

    /**
     * Fills a chat bubble with the bean's content and its time. isOfficial chooses between the
     * default avatar and the logged-in user's avatar.
     */
    private void handlerTextMessage(BaseChatViewHolder holder, OfficialBean bean, boolean isOfficial, View convertView){
        String content = bean.getContent();
        holder.mChatContentTv.setText(content);
        // A text just sent has no time yet and shows none.
        holder.mTimeline.setText(bean.getMessageTime() > 0 ? TimeUtil.getChatTime(bean.getMessageTime()) : "");
        if (isOfficial){
            holder.mAvatar.setImageResource(R.drawable.avatar_default_60);
        } else {
            // Send rows are the current user's own messages, so they show the avatar of the user
            // held by LoginManager, drawn as a circle.
            ViewUtils.showCirCleAvatar(holder.mAvatar, LoginManager.getInstance().getLoginUser().getAvatar());
        }
    }

}

/*
 * Shows a list of official messages as chat rows by mapping each bean's type to one of eight local
 * view types. getView inflates one of four layouts per type, caches the child views in a holder
 * kept as the row's tag, and hands the row to an H5, photo/album or text handler that fills text,
 * images and tap actions. All methods read the inherited mBeans list, which addBeans grows.
 * Recycled rows keep the listeners and text of their previous message, so each handler sets them
 * again on every bind.
 */
package us.renbenix.cc.im.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import us.renbenix.cc.CCPreferences;
import us.renbenix.cc.R;
import us.renbenix.cc.album.controller.activity.CCAlbumMainPageActivity;
import us.renbenix.cc.common.strategy.picture.AvatarShow;
import us.renbenix.cc.common.strategy.picture.CropPictureShow;
import us.renbenix.cc.common.strategy.picture.IAvatarShow;
import us.renbenix.cc.common.strategy.picture.IPictureShow;
import com.renbenix.edit.sdk.gallery.util.AlbumUtils;
import us.renbenix.cc.im.IMConstant;
import us.renbenix.cc.sdk.api.msg.bean.CCOfficialBean;
import us.renbenix.cc.sdk.model.album.CCAlbum;
import us.renbenix.cc.sdk.model.album.CCPhoto;
import us.renbenix.cc.sdk.model.user.CCUser;
import us.renbenix.cc.sdk.utils.TimeFormatUtils;
import us.renbenix.cc.ui.CommentActivity;
import us.renbenix.cc.user.controller.activity.CCGuestUserInfoActivity;
import us.renbenix.cc.widget.AbsListAdapter;
import us.renbenix.cc.widget.CCImageLoaderView;
import us.renbenix.cc.widget.CircleImageView;
import us.renbenix.cc.ui.view.NoneView;

public class OfficialMessageAdapter extends AbsListAdapter<CCOfficialBean> {

    /**
     * Local view type ids run without gaps from 0 to 7, because a ListView needs every value from
     * getItemViewType to be below getViewTypeCount; MESSAGE_TYPE_UNKOWN is the highest.
     */
    private final static int MESSAGE_TYPE_H5 = 0;
    private final static int MESSAGE_TYPE_PHOTO = 1;
    private final static int MESSAGE_TYPE_ALBUM = 2;
    private final static int MESSAGE_TYPE_USER = 3;
    private final static int MESSAGE_TYPE_SYS = 4;
    private final static int MESSAGE_TYPE_SEND = 5;
    private final static int MESSAGE_TYPE_RECEIVE = 6;
    private final static int MESSAGE_TYPE_UNKOWN = 7;


    /**
     * Holds the views of the shared H5 layout, which both H5 and user messages use.
     */
    class MessageH5ViewHolder {
        TextView mH5TitleTv;
        TextView mH5ContentTv;
        CCImageLoaderView mH5Image;
        TextView mH5TimeTv;
    }

    /**
     * Holds the views of the layout shared by photo and album messages; mChatBg is the area that
     * takes the tap.
     */
    class MessageOtherViewHolder {
        TextView mTitleTv;
        TextView mContentTv;
        TextView mBottomTv;
        CCImageLoaderView mImageView;
        CircleImageView mAvatar;
        RelativeLayout mChatBg;
    }

    /**
     * Adds no fields, so the send and receive holders both pass to handlerTextMessage as a
     * BaseChatViewHolder.
     */
    class MessageSendViewHolder extends BaseChatViewHolder {
    }

    class MessageReceiveViewHolder extends BaseChatViewHolder {
    }

    /**
     * The send and receive layouts fill these fields from different view ids; only the send row
     * looks up mMessageErrorIv.
     */
    class BaseChatViewHolder {
        CircleImageView mAvatar;
        TextView mTimeline;

        ImageView mMessageErrorIv;
        TextView mChatContentTv;
    }

    /**
     * One avatar loader and one picture loader serve every row. The crop width is four fifths of
     * AlbumUtils.SCREEN_WIDTH in integer math, e.g. a width of 1080 gives 4320 / 5 = 864.
     */
    private IAvatarShow mAvatarShow = new AvatarShow(100);
    private IPictureShow mPictureShow = new CropPictureShow(AlbumUtils.SCREEN_WIDTH * 4 / 5);

    /**
     * With no list yet, the given list itself becomes mBeans. With addHeader, the batch goes in
     * front in its own order. Otherwise, entries equal to the incoming ones are removed and the
     * batch is appended, so a repeated message moves to the end instead of appearing twice. The
     * method does not refresh the list view; that is left to the caller.
     */
    public void addBeans(List<CCOfficialBean> messages, boolean addHeader) {
        if (mBeans == null) {
            mBeans = messages;
        } else if (addHeader) {
            mBeans.addAll(0, messages);
        } else {
            mBeans.removeAll(messages);
            mBeans.addAll(messages);
        }
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the view asks for no rows before addBeans runs.
        return mBeans != null ? mBeans.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so it changes when addBeans inserts a header batch.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must stay above the largest local type id, 7, or the ListView's per-type recycling
        // breaks.
        return 8;
    }

    //头部H5的文消息/图文消息、文消息/图文消息、文字消息。 一共需要8场景
    @Override
    public int getItemViewType(int position) {
        // Converts the bean's IMConstant type into a local id. Any type not handled here becomes
        // MESSAGE_TYPE_UNKOWN, which getView draws as an empty NoneView.
        int result = MESSAGE_TYPE_UNKOWN;
        CCOfficialBean message = mBeans.get(position);
        int type = message.getType();
        switch (type) {
            case IMConstant.MESSAGE_TYPE_H5:
                result = MESSAGE_TYPE_H5;
                break;
            case IMConstant.MESSAGE_TYPE_PHOTO:
                result = MESSAGE_TYPE_PHOTO;
                break;
            case IMConstant.MESSAGE_TYPE_ALBUM:
                result = MESSAGE_TYPE_ALBUM;
                break;
            case IMConstant.MESSAGE_TYPE_USER:
                result = MESSAGE_TYPE_USER;
                break;
            case IMConstant.MESSAGE_TYPE_SYS:
                result = MESSAGE_TYPE_SYS;
                break;
            case IMConstant.MESSAGE_TYPE_SEND:
                result = MESSAGE_TYPE_SEND;
                break;
            case IMConstant.MESSAGE_TYPE_RECEIVE:
                result = MESSAGE_TYPE_RECEIVE;
                break;
            default:
                result = MESSAGE_TYPE_UNKOWN;
        }
        return result;
    }

    /**
     * Eight types share four layouts: H5 and user, photo and album, system and receive, and send
     * alone. Any other type returns null, so getView never calls this for the unknown type.
     */
    private View createViewByType(int type, Context context) {
        View view = null;
        switch (type) {
            case MESSAGE_TYPE_H5:
            case MESSAGE_TYPE_USER:
                view = LayoutInflater.from(context).inflate(R.layout.adapter_chat_cchelper_h5_item, null, false);
                break;
            case MESSAGE_TYPE_PHOTO:
            case MESSAGE_TYPE_ALBUM:
                view = LayoutInflater.from(context).inflate(R.layout.adapter_chat_cchelper_other_item, null, false);
                break;
            case MESSAGE_TYPE_SYS:
            case MESSAGE_TYPE_RECEIVE:
                view = LayoutInflater.from(context).inflate(R.layout.adapter_cchelper_chat_left_item, null,
                        false);
                break;
            case MESSAGE_TYPE_SEND:
                view = LayoutInflater.from(context).inflate(R.layout.adapter_cchelper_chat_right_item, null,
                        false);
                break;
            default:
                break;
        }
        return view;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MessageH5ViewHolder h5Holder = null;
        MessageOtherViewHolder otherHolder = null;
        MessageReceiveViewHolder receiveHolder = null;
        MessageSendViewHolder sendHolder = null;
        int type = getItemViewType(position);
        // Unknown messages get a fresh NoneView with no holder tag, built again on every bind.
        if (type == MESSAGE_TYPE_UNKOWN) {
            return new NoneView(parent.getContext());
        }
        // Only a new row has its children looked up. A recycled row comes back as the same view
        // type, so the tag cast below always matches the holder class created here.
        if (convertView == null) {
            convertView = createViewByType(type, parent.getContext());
            switch (type) {
                case MESSAGE_TYPE_H5:
                case MESSAGE_TYPE_USER:
                    h5Holder = new MessageH5ViewHolder();
                    h5Holder.mH5TitleTv = (TextView) convertView.findViewById(R.id.h5_title);
                    h5Holder.mH5ContentTv = (TextView) convertView.findViewById(R.id.h5_content);
                    h5Holder.mH5Image = (CCImageLoaderView) convertView.findViewById(R.id.h5_image);
                    h5Holder.mH5TimeTv = (TextView) convertView.findViewById(R.id.h5_time);
                    convertView.setTag(h5Holder);

                    break;
                case MESSAGE_TYPE_PHOTO:
                case MESSAGE_TYPE_ALBUM:
                    otherHolder = new MessageOtherViewHolder();
                    otherHolder.mTitleTv = (TextView) convertView.findViewById(R.id.action_title_tv);
                    otherHolder.mContentTv = (TextView) convertView.findViewById(R.id.action_content_tv);
                    otherHolder.mBottomTv = (TextView) convertView.findViewById(R.id.action_bottom_tv);
                    otherHolder.mImageView = (CCImageLoaderView) convertView.findViewById(R.id.message_iv);
                    otherHolder.mAvatar = (CircleImageView) convertView.findViewById(R.id.chat_item_in_avatar);
                    otherHolder.mChatBg = (RelativeLayout) convertView.findViewById(R.id.chat_item_bg);
                    convertView.setTag(otherHolder);
                    break;
                case MESSAGE_TYPE_SYS:
                case MESSAGE_TYPE_RECEIVE:
                    receiveHolder = new MessageReceiveViewHolder();
                    receiveHolder.mChatContentTv = (TextView) convertView.findViewById(R.id.chat_item_in_content);
                    // System and receive rows use the left layout's time and avatar ids; send rows
                    // below use the right layout's ids.
                    receiveHolder.mTimeline = (TextView) convertView.findViewById(R.id.time_line_left);
                    receiveHolder.mAvatar = (CircleImageView) convertView.findViewById(R.id.chat_item_in_avatar);
                    convertView.setTag(receiveHolder);
                    break;
                case MESSAGE_TYPE_SEND:
                    sendHolder = new MessageSendViewHolder();
                    sendHolder.mAvatar = (CircleImageView) convertView.findViewById(R.id.chat_item_out_avatar);
                    sendHolder.mChatContentTv = (TextView) convertView.findViewById(R.id.chat_item_out_content);
                    sendHolder.mMessageErrorIv = (ImageView) convertView.findViewById(R.id.message_send_error);
                    sendHolder.mTimeline = (TextView) convertView.findViewById(R.id.time_line_right);
                    convertView.setTag(sendHolder);
                    break;
                default:
                    break;
            }
        } else {
            switch (type) {
                case MESSAGE_TYPE_H5:
                case MESSAGE_TYPE_USER:
                    h5Holder = (MessageH5ViewHolder) convertView.getTag();
                    break;
                case MESSAGE_TYPE_PHOTO:
                case MESSAGE_TYPE_ALBUM:
                    otherHolder = (MessageOtherViewHolder) convertView.getTag();
                    break;
                case MESSAGE_TYPE_SYS:
                case MESSAGE_TYPE_RECEIVE:
                    receiveHolder = (MessageReceiveViewHolder) convertView.getTag();
                    break;
                case MESSAGE_TYPE_SEND:
                    sendHolder = (MessageSendViewHolder) convertView.getTag();
                    break;
                default:
                    break;
            }
        }

        // H5 and user rows share a holder and differ only in the tap action; system and receive
        // rows are both drawn as left-side text.
        CCOfficialBean message = mBeans.get(position);
        switch (type) {
            case MESSAGE_TYPE_H5:
                handlerH5Message(h5Holder, MESSAGE_TYPE_H5, message, convertView);
                break;
            case MESSAGE_TYPE_PHOTO:
                handlerOtherMessage(otherHolder, MESSAGE_TYPE_PHOTO, message);
                break;
            case MESSAGE_TYPE_ALBUM:
                handlerOtherMessage(otherHolder, MESSAGE_TYPE_ALBUM, message);
                break;
            case MESSAGE_TYPE_USER:
                handlerH5Message(h5Holder, MESSAGE_TYPE_USER, message, convertView);
                break;
            case MESSAGE_TYPE_SYS:
            case MESSAGE_TYPE_RECEIVE:
                handlerTextMessage(receiveHolder, message, true, convertView);
                break;
            case MESSAGE_TYPE_SEND:
                handlerTextMessage(sendHolder, message, false, convertView);
                break;
            default:
                break;
        }
        return convertView;
    }

    /**
     * Fills title, content, formatted time and picture, then replaces the whole row's click
     * listener. For H5 the link is opened as a URI through an ACTION_VIEW intent; for a user
     * message the link is used as the user id of the profile to open.
     */
    private void handlerH5Message(MessageH5ViewHolder holder, int type, final CCOfficialBean message, View convertView) {

        int color = message.getPic().getColor() + 0xFF000000;
        holder.mH5TitleTv.setText(message.getTitle());
        holder.mH5ContentTv.setText(message.getContent());
        holder.mH5TimeTv.setText(TimeFormatUtils.getChatTime(message.getMessageTime()));
        mPictureShow.showPicture(message.getPic(), holder.mH5Image);
        switch (type) {
            case MESSAGE_TYPE_H5://H5消息类型
                convertView.setOnClickListener(view -> {
                    Uri uri = Uri.parse(message.getLink());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    view.getContext().startActivity(intent);
                });
                break;
            case MESSAGE_TYPE_USER://用户消息类型
                convertView.setOnClickListener(view -> {
                    CCUser user = new CCUser();
                    user.setUserId(message.getLink());
                    CCGuestUserInfoActivity.jumpIn(view.getContext(), user);
                });
                break;
            default:
                break;
        }
    }

    /**
     * The photo and album kinds both read the numeric id from the message link and show a fixed
     * helper avatar. A link like "123" gives id 123 and a tap target; "abc" clears both the
     * listener and the bottom label, so the recycled row does not keep the previous message's
     * action.
     */
    private void handlerOtherMessage(MessageOtherViewHolder holder, int type, CCOfficialBean message) {
        holder.mTitleTv.setText(message.getTitle());
        holder.mContentTv.setText(message.getContent());
        holder.mAvatar.setImageResource(R.drawable.cc_helper_avatar);
        mPictureShow.showPicture(message.getPic(), holder.mImageView);
        // A link that is not an int id leaves the bubble without a tap target.
        int id;
        try {
            id = Integer.parseInt(message.getLink());
        } catch (NumberFormatException e) {
            holder.mChatBg.setOnClickListener(null);
            holder.mBottomTv.setText("");
            return;
        }
        switch (type) {
            case MESSAGE_TYPE_PHOTO:
                // The photo from the message body is preferred. Without one, a new photo is built
                // from the message picture, and either way it gets the id taken from the link.
                CCPhoto photo = message.getBodies();
                if (photo == null) {
                    photo = new CCPhoto();
                    photo.setEtag(message.getPic());
                }
                photo.setPid(id);
                // The lambda needs an effectively final reference, but photo may be reassigned
                // above.
                final CCPhoto pp = photo;
                holder.mChatBg.setOnClickListener(view -> {
                    CommentActivity.launch(view.getContext(), pp, 1);
                });
                holder.mBottomTv.setText("查看照片");
                break;
            case MESSAGE_TYPE_ALBUM:
                // The album page gets a new album that carries only the id from the link.
                CCAlbum album = new CCAlbum();
                album.setAid(id);
                holder.mChatBg.setOnClickListener(view -> CCAlbumMainPageActivity.jumpIn(view.getContext(), album));
                holder.mBottomTv.setText("查看专辑");
                break;
            default:
                break;
        }

    }

    /**
     * isLeft selects the avatar. System and received rows show the fixed helper image; sent rows
     * load the current user's avatar from CCPreferences at each bind.
     */
    private void handlerTextMessage(BaseChatViewHolder holder, CCOfficialBean message, boolean isLeft,
                                    View convertView) {

        String msg = message.getContent();
        if (!TextUtils.isEmpty(msg)) {
        }
        holder.mChatContentTv.setText(msg);
        // A text just sent has no time yet and shows none.
        holder.mTimeline.setText(message.getMessageTime() > 0 ? TimeFormatUtils.getChatTime(message.getMessageTime()) : "");
        if (isLeft) {
            holder.mAvatar.setImageResource(R.drawable.cc_helper_avatar);
        } else {
            mAvatarShow.showAvatar(CCPreferences.getInstance().getCurUser().getAvatar(), holder.mAvatar);
        }
    }

}

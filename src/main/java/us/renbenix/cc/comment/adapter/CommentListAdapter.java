/*
 * BaseAdapter that shows comment rows, each with the sender's avatar, nickname, relative time and
 * text. Rows reuse views through a ViewHolder kept in the view's tag. A reply is drawn with a
 * colored "回复" prefix and the colored nickname of the receiver. A tap on an avatar reports the
 * sender to the listener set with setOnAvatarClickListener.
 */
package us.renbenix.cc.comment.adapter;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import us.renbenix.cc.R;
import us.renbenix.cc.common.strategy.picture.AvatarShow;
import us.renbenix.cc.sdk.model.comment.CCComment;
import us.renbenix.cc.sdk.model.user.CCUser;
import us.renbenix.cc.widget.CCImageLoaderView;

public class CommentListAdapter  extends BaseAdapter {

    private List<CCComment> mCommentList;
    private AvatarShow mAvatarShow;
    private OnAvatarClickListener mListener;

    /**
     * Keeps the caller's list reference, so later changes to that list appear after the adapter is
     * notified.
     */
    public CommentListAdapter(List<CCComment> list) {
        mCommentList = list;

        mAvatarShow = new AvatarShow();
    }

    @Override
    public int getCount() {
        return mCommentList.size();
    }

    @Override
    public Object getItem(int i) {
        return mCommentList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position serves as the id, so ids are not stable when the list changes.
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // Inflates and looks up the child views only for a new row; a recycled view gets its
        // holder back from the tag.
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_comment, null);
            viewHolder = new ViewHolder();
            viewHolder.senderIcon = (CCImageLoaderView) view.findViewById(R.id.sender_icon);
            // Runs once per inflated view, so recycled icons keep the circular display.
            viewHolder.senderIcon.displayCircle();
            viewHolder.senderNameTv = (TextView) view.findViewById(R.id.sender_name_tv);
            viewHolder.timeTv = (TextView) view.findViewById(R.id.time_tv);
            viewHolder.contentTv = (TextView) view.findViewById(R.id.content_tv);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        CCComment ccComment = mCommentList.get(position);
        mAvatarShow.showAvatar(ccComment.getSender().getAvatar(), viewHolder.senderIcon);
        // The sender is stored on the icon and read back inside onClick, so a recycled view
        // reports the comment it now shows, not the one it was built for.
        viewHolder.senderIcon.setTag(ccComment.getSender());
        viewHolder.senderIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    CCUser sender = (CCUser) view.getTag();
                    mListener.onAvatarClick(sender);
                }
            }
        });
        viewHolder.senderNameTv.setText(ccComment.getSender().getNickname());
        // A null or "0" reply id means a top-level comment with plain text; any other value is
        // treated as a reply to the receiver.
        if (ccComment.getReplyId() == null || "0".equals(ccComment.getReplyId())) {
            viewHolder.contentTv.setText(ccComment.getContent().getText());
        } else {
            String mQuoteAuthor = ccComment.getReceiver().getNickname();
            SpannableStringBuilder text = new SpannableStringBuilder("回复" + "  " + mQuoteAuthor + "  " + ccComment.getContent().getText());
            ForegroundColorSpan span = new ForegroundColorSpan(viewGroup.getContext().getResources().getColor(R.color.comment_nickname_color));
            ForegroundColorSpan reMindSpan = new ForegroundColorSpan(viewGroup.getContext().getResources().getColor(R.color.comment_reply_color));
            // The nickname starts at index 4, after the two characters of "回复" and two spaces. For
            // the receiver "Ann" the text is "回复  Ann  hi", so the nickname color spans 4 to 7 and
            // the reply color spans 0 to 2.
            text.setSpan(span, 4, mQuoteAuthor.length() + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.setSpan(reMindSpan, 0, "回复".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.contentTv.setText(text);
        }
        // The "/ " prefix sets the time apart from the sender name on the row.
        viewHolder.timeTv.setText("/ " + ccComment.getTimeFromNow());
        return view;
    }

    public void setOnAvatarClickListener(OnAvatarClickListener listener) {
        mListener = listener;
    }

    public interface OnAvatarClickListener {
        void onAvatarClick(CCUser user);
    }

    private class ViewHolder {
        private CCImageLoaderView senderIcon;
        private TextView senderNameTv;
        private TextView timeTv;
        private TextView contentTv;
    }
}

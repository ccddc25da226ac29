/*
 * Builds the short comment list under a feed item: up to three comments, plus a final row offering
 * to show all of them when the total count exceeds three. setCommentsNum must be called with that
 * total before the list is laid out, because both getCount and initView decide on the extra row
 * from it. Each comment row is inflated fresh. It is styled either as a top-level comment, showing
 * sender and text, or as a reply, showing sender, reply label, receiver and text.
 */
package us.renbenix.cc.feed.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import us.renbenix.cc.R;
import us.renbenix.cc.sdk.model.comment.CCComment;
import us.renbenix.cc.sdk.model.comment.CCCommentContent;
import us.renbenix.cc.sdk.model.user.CCUser;
import us.renbenix.cc.widget.BaseVerticalScrollItemAdapter;
import us.renbenix.cc.widget.LinearVerticalScrollView;

/**
 * Feed列表中每项的评论
 */
public class FeedUserCommentListAdapter extends BaseVerticalScrollItemAdapter<CCComment>{

    /**
     * Shown comments are capped at this number only when the total exceeds it.
     */
    private static final int COMMENT_NUM_LIMIT = 3;
    private int mCommentsNum;// 总共的评论数目
    public void setCommentsNum(int mCommentsNum) {
        this.mCommentsNum = mCommentsNum;
    }

    @Override
    public int getCount() {
        int size = 0;
        if (mList == null) {
            size = 0;
        } else {
            size = mList.size();
            // Examples: a total of 10 with 2 loaded comments gives 3 rows, and a total of 10 with
            // 5 loaded gives 4, dropping the extra loaded comments. A total of 3 with 3 loaded
            // gives 3 rows and no more row, and a total of 2 with 5 loaded shows all 5.
            if (mCommentsNum > COMMENT_NUM_LIMIT) {
                if (size < COMMENT_NUM_LIMIT) {
                    size += 1;// 评论之后追加一行显示全部内容的更多行
                } else {
                    size = COMMENT_NUM_LIMIT + 1;
                }
            }
        }
        return size;
    }

    @Override
    public View initView(LinearVerticalScrollView linearVerticalScrollView, Context context, int position) {
        View view = null;

        Resources resources = context.getResources();
        // The more row is always the last position, so the comment rows before it map directly to
        // list indexes.
        if (mCommentsNum > COMMENT_NUM_LIMIT && position == getCount() - 1) {
            // 最后一行为显示全部内容的更多行
            view = LayoutInflater.from(context).
                    inflate(R.layout.layout_feed_user_review_more_comment, null);
            TextView textView = (TextView)view.findViewById(R.id.id_feed_user_publish_more_comment);
            // The full total is formatted into the text, not the number of comments shown.
            textView.setText(resources.getString(R.string.review_all_comment, mCommentsNum));
        } else {
            final CCComment comment = mList.get(position);
            // A null comment produces a null view.
            if (comment != null) {
                view = LayoutInflater.from(context).
                        inflate(R.layout.list_feed_user_publish_comment, null);
                TextView sendView = (TextView)view.findViewById(R.id.id_feed_user_publish_comment_sender);
                TextView receiverView = (TextView)view.findViewById(R.id.id_feed_user_publish_comment_receiver);
                TextView contentView = (TextView)view.findViewById(R.id.id_feed_user_publish_comment_content);
                TextView colonView = (TextView)view.findViewById(R.id.id_feed_user_publish_comment_sender_colon);
                TextView replyView = (TextView)view.findViewById(R.id.id_feed_user_publish_reply);
                TextView receiverColonView = (TextView)view.findViewById(R.id.id_feed_user_publish_comment_receiver_colon);

                String replyId = comment.getReplyId();
                CCUser send = comment.getSender();
                CCUser receiver = comment.getReceiver();
                CCCommentContent content = comment.getContent();
                // Missing content or text becomes an empty string before it is shown.
                String replyText = null;
                if (content != null) {
                    replyText = content.getText();
                }
                if (replyText == null) {
                    replyText = "";
                }

                // A reply id of "0" marks a top-level comment; any other value, null included, is
                // treated as a reply.
                if ("0".equals(replyId)) {// 根评论（无需显示"回复"）
                    if (colonView.getVisibility() != View.VISIBLE) {
                        colonView.setVisibility(View.VISIBLE);
                    }
                    if (replyView.getVisibility() != View.GONE) {
                        replyView.setVisibility(View.GONE);
                    }
                    if (receiverView.getVisibility() != View.GONE) {
                        receiverView.setVisibility(View.GONE);
                    }
                    if (receiverColonView.getVisibility() != View.GONE) {
                        receiverColonView.setVisibility(View.GONE);
                    }
                    // Without a sender nothing is written, so the texts stay as they were in the
                    // inflated layout.
                    if (send != null) {
                        String sendNickName = send.getNickname();
                        sendView.setText(sendNickName);
                        contentView.setText(replyText);
                    }
                } else {// 子评论（需要显示"回复"）
                    if (colonView.getVisibility() != View.GONE) {
                        colonView.setVisibility(View.GONE);
                    }
                    if (replyView.getVisibility() != View.VISIBLE) {
                        replyView.setVisibility(View.VISIBLE);
                    }
                    if (receiverView.getVisibility() != View.VISIBLE) {
                        receiverView.setVisibility(View.VISIBLE);
                    }
                    if (receiverColonView.getVisibility() != View.VISIBLE) {
                        receiverColonView.setVisibility(View.VISIBLE);
                    }
                    // Both users are required; if either is missing, none of the three texts is
                    // set.
                    if (send != null && receiver != null) {
                        String sendNickname = send.getNickname();
                        String receiverNickName = receiver.getNickname();
                        sendView.setText(sendNickname);
                        receiverView.setText(receiverNickName);
                        contentView.setText(replyText);
                    }
                }
            }
        }
        return view;
    }

}

/*
 * Binds ChatActivity's view fields to the views found by id in the given source, and sends clicks
 * on the text field, the emoji icon and the send button to the activity's one onClick method;
 * reset clears the bound fields again.
 */
package us.renbenix.cc.ui;

import android.view.View;

import butterknife.ButterKnife.Finder;

import us.renbenix.cc.R;

public class ChatActivity$$ViewInjector {
  public static void inject(Finder finder, final us.renbenix.cc.ui.ChatActivity target, Object source) {
    target.mChatListView = (android.widget.ListView) finder.findRequiredView(source, R.id.chat_message_list, "field 'mChatListView'");
    // One local view is reused for each binding that also needs a click listener, so it is cast
    // into its field before the listener is attached.
    View view;
    view = finder.findRequiredView(source, R.id.content_edit, "field 'mContentEdit' and method 'onClick'");
    target.mContentEdit = (android.widget.EditText) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    target.mEmojiLayout = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.emoji_layout, "field 'mEmojiLayout'");
    target.mEmojiPager = (android.support.v4.view.ViewPager) finder.findRequiredView(source, R.id.emoji_pager, "field 'mEmojiPager'");
    view = finder.findRequiredView(source, R.id.emoji_iv, "field 'mEmojiIv' and method 'onClick'");
    target.mEmojiIv = (android.widget.ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    target.mRefreshLayout = (us.renbenix.cc.ui.view.SwipeRefreshLayout) finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'");
    // The send button is wired for clicks only; no field keeps a reference to it.
    view = finder.findRequiredView(source, R.id.chat_send_btn, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
  }

  /**
   * Only the fields set in inject are nulled; the click listeners stay on the views.
   */
  public static void reset(us.renbenix.cc.ui.ChatActivity target) {
    target.mChatListView = null;
    target.mContentEdit = null;
    target.mEmojiLayout = null;
    target.mEmojiPager = null;
    target.mEmojiIv = null;
    target.mRefreshLayout = null;
  }
}

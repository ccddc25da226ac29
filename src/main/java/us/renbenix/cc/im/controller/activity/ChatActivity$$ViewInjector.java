/*
 * Binds ChatActivity's views from the inflated layout and attaches its click handlers. Each
 * required view is looked up by id, cast, and stored in the matching public field on the activity.
 * The message input, the emoji icon and the send button each get a listener that forwards to the
 * activity's single onClick.
 */
package us.renbenix.cc.im.controller.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.etsy.android.grid.view.CCSwipeRefreshLayout;

import us.renbenix.cc.R;

public class ChatActivity$$ViewInjector {
  /**
   * Runs through ButterKnife.inject(this) after setContentView, so every id must exist in
   * activity_im_chat. findRequiredView fails with the quoted field or method description when a
   * view is missing.
   */
  public static void inject(ButterKnife.Finder finder, final ChatActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.chat_display, "field 'mChatListView'");
    target.mChatListView = (ListView) view;
    view = finder.findRequiredView(source, R.id.comment_content_edt, "field 'mContentEdit' and method 'onClick'");
    target.mContentEdit = (EditText) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    target.mEmojiLayout = (LinearLayout) finder.findRequiredView(source, R.id.emoji_layout, "field 'mEmojiLayout'");
    view = finder.findRequiredView(source, R.id.emoji_viewpager, "field 'mEmojiPager'");
    target.mEmojiPager = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.emoji_iv, "field 'mEmojiIv' and method 'onClick'");
    target.mEmojiIv = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    target.mRefreshLayout = (CCSwipeRefreshLayout) finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'");
    // The send button is looked up only to receive the listener; no field keeps it, so reset has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.message_send_btn, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Nulls only the six fields that inject assigned. The click listeners already set on the views
   * are not removed here.
   */
  public static void reset(ChatActivity target) {
    target.mChatListView = null;
    target.mContentEdit = null;
    target.mEmojiLayout = null;
    target.mEmojiPager = null;
    target.mEmojiIv = null;
    target.mRefreshLayout = null;
  }
}

/*
 * Binds CCHelperActivity's chat list, input field and refresh layout to its fields by resource id.
 * It sends clicks on the input field and on the send button to the activity's onClick. The
 * activity must set its content view before inject runs, and reset clears only the three field
 * references.
 */
package us.renbenix.cc.im.controller.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.etsy.android.grid.view.CCSwipeRefreshLayout;

import us.renbenix.cc.R;

public class CCHelperActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CCHelperActivity target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and the quoted text names the field or method
    // in that failure message.
    view = finder.findRequiredView(source, R.id.chat_display, "field 'mChatListView'");
    target.mChatListView = (ListView) view;
    view = finder.findRequiredView(source, R.id.comment_content_edt, "field 'mContentEdit' and method 'onClick'");
    target.mContentEdit = (EditText) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'");
    target.mRefreshLayout = (CCSwipeRefreshLayout) view;
    // The send button gets only a click listener and no field, so reset has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.message_send_btn, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * The click listeners stay attached to the views, because only the field references are nulled
   * here.
   */
  public static void reset(CCHelperActivity target) {
    target.mChatListView = null;
    target.mContentEdit = null;
    target.mRefreshLayout = null;
  }
}

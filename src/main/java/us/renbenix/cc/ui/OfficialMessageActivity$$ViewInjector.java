/*
 * Binds the activity's chat list, input field and refresh layout from a source view through the
 * Finder, and sends clicks on the input field and on the send button to the activity's onClick;
 * reset clears the three view fields afterwards.
 */
package us.renbenix.cc.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.ButterKnife.Finder;

import us.renbenix.cc.R;
import us.renbenix.cc.ui.view.SwipeRefreshLayout;

public class OfficialMessageActivity$$ViewInjector {
  public OfficialMessageActivity$$ViewInjector() {
  }

  /**
   * Each findRequiredView call passes a description that the Finder uses to report a missing view;
   * the input view is looked up once, then both stored in the field and given a listener.
   */
  public static void inject(Finder finder, OfficialMessageActivity activity, Object source) {
    activity.mChatListView = (ListView)finder.findRequiredView(source, R.id.chat_display, "field \'mChatListView\'");
    View contentEdit = finder.findRequiredView(source, R.id.comment_content_edt, "field \'mContentEdit\' and method \'onClick\'");
    activity.mContentEdit = (EditText)contentEdit;
    contentEdit.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        activity.onClick(view);
      }
    });
    activity.mRefreshLayout = (SwipeRefreshLayout)finder.findRequiredView(source, R.id.refresh_layout, "field \'mRefreshLayout\'");
    finder.<View>findRequiredView(source, R.id.message_send_btn, "method \'onClick\'").setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        activity.onClick(view);
      }
    });
  }

  /**
   * Only the field references are cleared here; the listeners set in inject stay attached to the
   * views.
   */
  public static void reset(OfficialMessageActivity target) {
    target.mChatListView = null;
    target.mContentEdit = null;
    target.mRefreshLayout = null;
  }
}

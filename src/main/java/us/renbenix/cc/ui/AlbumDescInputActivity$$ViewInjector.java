/*
 * Binds AlbumDescInputActivity's views by id: the two view fields are filled, and a click on the
 * delete view is forwarded to the target's click method. findRequiredView fails when an id is
 * missing from the layout. reset clears the two view fields. The delete listener is not detached.
 */
package us.renbenix.cc.ui;

import android.view.View;

import butterknife.ButterKnife;

import us.renbenix.cc.R;

public class AlbumDescInputActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final us.renbenix.cc.ui.AlbumDescInputActivity target, Object source) {
    target.mEditText = (us.renbenix.cc.ui.view.LimitNumEditText) finder.findRequiredView(source, R.id.album_desc_edit, "field 'mEditText'");
    target.mTextNum = (android.widget.TextView) finder.findRequiredView(source, R.id.album_desc_num, "field 'mTextNum'");
    View view;
    view = finder.findRequiredView(source, R.id.album_desc_delete, "method 'click'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.click(p0);
        }
      });
  }

  public static void reset(us.renbenix.cc.ui.AlbumDescInputActivity target) {
    target.mEditText = null;
    target.mTextNum = null;
  }
}

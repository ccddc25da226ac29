/*
 * Binds AlbumNameInputActivity's views. inject finds the edit field and the count label by id in
 * the source and casts them into the target's public fields, then routes clicks on the delete view
 * to target.click. reset clears only the two field references; the click listener stays attached.
 */
package us.renbenix.cc.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import us.renbenix.cc.R;
import us.renbenix.cc.ui.view.LimitNumEditText;

public class AlbumNameInputActivity$$ViewInjector {
  public static void inject(Finder finder, final AlbumNameInputActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.album_name_et, "field 'mEditText'");
    target.mEditText = (LimitNumEditText) view;
    view = finder.findRequiredView(source, R.id.album_name_num, "field 'mTextNum'");
    target.mTextNum = (TextView) view;
    view = finder.findRequiredView(source, R.id.album_name_delete, "method 'click'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View view) {
          target.click(view);
        }
      });
  }

  public static void reset(AlbumNameInputActivity target) {
    target.mEditText = null;
    target.mTextNum = null;
  }
}

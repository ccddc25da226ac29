/*
 * Binds seventeen views of an AlbumOperationRootView out of a layout source through the Butter
 * Knife finder and stores each one in the matching public field of the target. Six of those views
 * also get a click listener that forwards the clicked view to target.customClick. inject must run
 * before any code reads these fields. reset sets every field back to null. Each lookup goes
 * through findRequiredView, whose last argument names the field, and the method where there is
 * one, for the error Butter Knife raises when the id is absent.
 */
package us.renbenix.cc.ui.view;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import us.renbenix.cc.R;
import us.renbenix.cc.ui.widget.CircleProgressBar;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class AlbumOperationRootView$$ViewInjector {
  /**
   * target is final so the anonymous listeners below can capture it, and the one local view is
   * reused for every lookup. Each cast assumes that the widget under that id has the field's type;
   * any other type throws ClassCastException at this point.
   */
  public static void inject(final ButterKnife.Finder finder, final us.renbenix.cc.ui.view.AlbumOperationRootView target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.album_manage_dialog, "field 'mProgressView'");
    // The field is a plain View, so no cast is needed and any widget type is accepted.
    target.mProgressView = view;
    view = finder.findRequiredView(source, R.id.album_edit_album_cover, "field 'mCoverView' and method 'customClick'");
    target.mCoverView = (us.renbenix.cc.ui.view.AlbumOperationCoverView) view;
    // The listener captures target rather than the view and passes the clicked view p0 on, so
    // customClick can tell the six sources apart by id.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.customClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.album_manage_album_name, "field 'mAlbumNameView'");
    target.mAlbumNameView = (TextView) view;
    view = finder.findRequiredView(source, R.id.album_manage_album_name_parent, "field 'mAlbumNameParentView'");
    target.mAlbumNameParentView = view;
    // This view gets the click listener while mAlbumNameView, bound above, does not; customClick
    // still reads the name text from mAlbumNameView.
    view = finder.findRequiredView(source, R.id.album_edit_group_name, "field 'mAlbumNameClickView' and method 'customClick'");
    target.mAlbumNameClickView = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.customClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.album_edit_group_meo, "field 'mAlbumDescView' and method 'customClick'");
    target.mAlbumDescView = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.customClick(p0);
        }
      });
    // The toggle has no listener; its checked state is read only when the title-right text is
    // clicked.
    view = finder.findRequiredView(source, R.id.album_manage_toggle_btn, "field 'mToggleView'");
    target.mToggleView = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.album_manage_member, "field 'mMemberView'");
    target.mMemberView = (us.renbenix.cc.ui.view.GridViewHeightUnsize) view;
    view = finder.findRequiredView(source, R.id.album_manage_album_operation_hint, "field 'mOperationHintView'");
    target.mOperationHintView = (TextView) view;
    view = finder.findRequiredView(source, R.id.album_create_text_hint, "field 'mAlbumCreateHintView'");
    target.mAlbumCreateHintView = (ImageView) view;
    view = finder.findRequiredView(source, R.id.album_edit_commit, "field 'mOperationBtn' and method 'customClick'");
    target.mOperationBtn = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.customClick(p0);
        }
      });
    // The title bar is stored as a plain View with no cast and no listener.
    view = finder.findRequiredView(source, R.id.album_manage_title_bar, "field 'mMenuBar'");
    target.mMenuBar = view;
    view = finder.findRequiredView(source, R.id.item_return, "field 'mTitleBackBtn' and method 'customClick'");
    target.mTitleBackBtn = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.customClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.album_manage_title_text, "field 'mTitleText'");
    target.mTitleText = (TextView) view;
    view = finder.findRequiredView(source, R.id.item_text, "field 'mTitleRightText' and method 'customClick'");
    target.mTitleRightText = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.customClick(p0);
        }
      });
    // The scroll view and the member progress bar are bound last, without listeners.
    view = finder.findRequiredView(source, R.id.album_manage_scroll_view, "field 'mScrollView'");
    target.mScrollView = (us.renbenix.cc.ui.view.OverScrollView) view;
    view = finder.findRequiredView(source, R.id.member_load_progress, "field 'mMemberProgressBar'");
    target.mMemberProgressBar = (CircleProgressBar) view;
  }

  /**
   * Only the fields are cleared here; the click listeners that inject set stay on the views.
   */
  public static void reset(us.renbenix.cc.ui.view.AlbumOperationRootView target) {
    target.mProgressView = null;
    target.mCoverView = null;
    target.mAlbumNameView = null;
    target.mAlbumNameParentView = null;
    target.mAlbumNameClickView = null;
    target.mAlbumDescView = null;
    target.mToggleView = null;
    target.mMemberView = null;
    target.mOperationHintView = null;
    target.mAlbumCreateHintView = null;
    target.mOperationBtn = null;
    target.mMenuBar = null;
    target.mTitleBackBtn = null;
    target.mTitleText = null;
    target.mTitleRightText = null;
    target.mScrollView = null;
    target.mMemberProgressBar = null;
  }
}

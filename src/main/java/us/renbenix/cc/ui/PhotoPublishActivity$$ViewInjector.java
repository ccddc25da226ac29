/*
 * Binds the views of the PhotoPublishActivity layout to that activity's fields and routes their
 * clicks back to it. inject looks up each required view by id under the source, casts it to the
 * field's type and assigns it. For the eight clickable ids it attaches a listener that passes the
 * clicked view to the activity's single onClick. reset later nulls the fourteen view fields again.
 * inject has to run once the layout is in place, since every lookup is required.
 */
package us.renbenix.cc.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import us.renbenix.cc.R;
import us.renbenix.cc.ui.view.LimitNumEditText;
import us.renbenix.cc.ui.view.OverScrollView;
import us.renbenix.cc.ui.view.PhotoUploadCoverImageView;
import us.renbenix.cc.ui.view.PhotoUploadView;
import us.renbenix.cc.ui.view.SwipeRefreshLayout;

public class PhotoPublishActivity$$ViewInjector {
  /**
   * The finder resolves each id against source. findRequiredView fails when an id is absent and
   * uses the quoted description in its message, so a layout missing any of these ids stops
   * injection at that point. target is final because every anonymous listener captures it.
   */
  public static void inject(Finder finder, final PhotoPublishActivity target, Object source) {
    // view is reused for each id that needs both a field and a listener, so the cast field and the
    // listener share one lookup.
    View view;
    view = finder.findRequiredView(source, R.id.upload_location, "field 'mAddressView' and method 'onClick'");
    target.mAddressView = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    target.mUploadPhotoView = (PhotoUploadCoverImageView) finder.findRequiredView(source, R.id.upload_photo_view, "field 'mUploadPhotoView'");
    target.mDescView = (LimitNumEditText) finder.findRequiredView(source, R.id.upload_desc, "field 'mDescView'");
    target.mDescNum = (TextView) finder.findRequiredView(source, R.id.desc_num, "field 'mDescNum'");
    target.mListView = (ListView) finder.findRequiredView(source, R.id.list_view, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.upload_album, "field 'mAlbumView' and method 'onClick'");
    target.mAlbumView = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.select_album_arrow, "field 'mAlbumArrow' and method 'onClick'");
    // mAlbumArrow, mCommitButton and mApplyButton are plain View fields, so no cast is applied to
    // them.
    target.mAlbumArrow = view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      }
    );
    target.mRootView = (PhotoUploadView) finder.findRequiredView(source, R.id.root_view, "field 'mRootView'");
    target.mScrollView = (OverScrollView) finder.findRequiredView(source, R.id.scrollview, "field 'mScrollView'");
    view = finder.findRequiredView(source, R.id.back, "field 'mBackView' and method 'onClick'");
    target.mBackView = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    target.mTitleBar = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'");
    target.mRefreshLayout = (SwipeRefreshLayout) finder.findRequiredView(source, R.id.srl_refresh_layout, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.bt_publish_commit, "field 'mCommitButton' and method 'onClick'");
    target.mCommitButton = view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.bt_publish_apply, "field 'mApplyButton' and method 'onClick'");
    target.mApplyButton = view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // tips_address and bottom_bar only get a listener; no field keeps a reference to them.
    view = finder.findRequiredView(source, R.id.tips_address, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.bottom_bar, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Nulls the fourteen fields that inject assigned. The views without fields are not touched, and
   * the click listeners stay attached to their views.
   */
  public static void reset(PhotoPublishActivity target) {
    target.mAddressView = null;
    target.mUploadPhotoView = null;
    target.mDescView = null;
    target.mDescNum = null;
    target.mListView = null;
    target.mAlbumView = null;
    target.mAlbumArrow = null;
    target.mRootView = null;
    target.mScrollView = null;
    target.mBackView = null;
    target.mTitleBar = null;
    target.mRefreshLayout = null;
    target.mCommitButton = null;
    target.mApplyButton = null;
  }
}

/*
 * Binds CameraActivity's six toolbar ImageViews and its FocusCameraView from the layout, and
 * routes every toolbar tap to the activity's single click(View) handler. inject() looks up each
 * view by id, casts it into the matching public field and attaches a listener. reset() nulls the
 * same fields. inject() must run after the layout is set, because findRequiredView needs the views
 * to exist.
 */
package us.renbenix.cc.ui;

import android.view.View;

import butterknife.ButterKnife;

import us.renbenix.cc.R;

public class CameraActivity$$ViewInjector {
  /**
   * Each of the six buttons gets its own anonymous listener, but all of them call target.click(v);
   * click() then tells the buttons apart by v.getId().
   */
  public static void inject(ButterKnife.Finder finder, final us.renbenix.cc.ui.CameraActivity target, Object source) {
    View view;
    // The description string is only used in the error findRequiredView raises when the id is
    // missing from source, so the failure names the field and method.
    view = finder.findRequiredView(source, R.id.camera_gallery, "field 'mCameraGallery' and method 'click'");
    target.mCameraGallery = (android.widget.ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          target.click(v);
        }
      });
    view = finder.findRequiredView(source, R.id.camera_shutter, "field 'mCameraShutter' and method 'click'");
    target.mCameraShutter = (android.widget.ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          target.click(v);
        }
      });
    view = finder.findRequiredView(source, R.id.camera_pattern, "field 'mCameraPattern' and method 'click'");
    target.mCameraPattern = (android.widget.ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          target.click(v);
        }
      });
    view = finder.findRequiredView(source, R.id.flash, "field 'mFlash' and method 'click'");
    target.mFlash = (android.widget.ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          target.click(v);
        }
      });
    view = finder.findRequiredView(source, R.id.orientation, "field 'mOrientation' and method 'click'");
    target.mOrientation = (android.widget.ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          target.click(v);
        }
      });
    view = finder.findRequiredView(source, R.id.ratio, "field 'mRatio' and method 'click'");
    target.mRatio = (android.widget.ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          target.click(v);
        }
      });
    // The camera container gets no click listener; only the field is assigned.
    view = finder.findRequiredView(source, R.id.focus_camera_view, "field 'mFocusCameraView'");
    target.mFocusCameraView = (us.renbenix.cam.FocusCameraView) view;
  }

  /**
   * Drops the references to all seven injected views so the activity no longer points at them
   * after its layout is discarded.
   */
  public static void reset(us.renbenix.cc.ui.CameraActivity target) {
    target.mCameraGallery = null;
    target.mCameraShutter = null;
    target.mCameraPattern = null;
    target.mFlash = null;
    target.mOrientation = null;
    target.mRatio = null;
    target.mFocusCameraView = null;
  }
}

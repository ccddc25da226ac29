package us.renbenix.cc.ui;

import android.view.View;

import butterknife.ButterKnife;

public class CameraActivity$$ViewInjector {
  /**
   * Binds each field to its view in the layout. findRequiredView demands that the view exists; the
   * description string names the field in its error.
   */
  public static void inject(ButterKnife.Finder finder, final us.renbenix.cc.ui.CameraActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131624262, "field 'mCameraGallery' and method 'click'");
    target.mCameraGallery = (android.widget.ImageView) view;
    // All six controls route to the single click method, which tells them apart by view id.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          target.click(v);
        }
      });
    view = finder.findRequiredView(source, 2131624263, "field 'mCameraShutter' and method 'click'");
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
    view = finder.findRequiredView(source, 2131624264, "field 'mCameraPattern' and method 'click'");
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
    view = finder.findRequiredView(source, 2131624266, "field 'mFlash' and method 'click'");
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
    view = finder.findRequiredView(source, 2131624267, "field 'mOrientation' and method 'click'");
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
    view = finder.findRequiredView(source, 2131624268, "field 'mRatio' and method 'click'");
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
    // The camera view is bound without a click listener.
    view = finder.findRequiredView(source, 2131624260, "field 'mFocusCameraView'");
    target.mFocusCameraView = (us.renbenix.cam.FocusCameraView) view;
  }

  /**
   * Drops the view references held by the activity. Any handler that uses these fields after this
   * would meet null.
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

/*
 * Links CCApplyNtfActivity's fields and click handler to the views of its layout. inject finds
 * each required view by id in source through the finder, casts it to the field's type and assigns
 * it, so a missing view or a wrong type fails when inject runs. The user info area and the reject
 * and agree buttons each get a listener that forwards to target.onClick. reset clears the view
 * fields but does not remove the listeners from the views.
 */
package us.renbenix.cc.msg.controller.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import us.renbenix.cc.R;
import us.renbenix.cc.widget.CCImageLoaderView;

/** ViewInjector for us.renbenix.cc.msg.controller.activity.CCApplyNtfActivity */
public class CCApplyNtfActivity$$ViewInjector {
  /**
   * Each description string names the field or method an id serves and is used in the finder's
   * error when that view is missing.
   */
  public static void inject(ButterKnife.Finder finder, final CCApplyNtfActivity target, Object source) {
        View view;
        
        view = finder.findRequiredView(source, R.id.user_picture, "field 'mImageView'");
        target.mImageView = (CCImageLoaderView)view;
        
        view = finder.findRequiredView(source, R.id.pic_desc, "field 'mPicDescTv'");
        target.mPicDescTv = (TextView)view;
        
        view = finder.findRequiredView(source, R.id.avatar, "field 'mAvatarIv'");
        target.mAvatarIv = (CCImageLoaderView)view;
        
        view = finder.findRequiredView(source, R.id.user_name, "field 'mNickNameTv'");
        target.mNickNameTv = (TextView)view;
        
        view = finder.findRequiredView(source, R.id.signature, "field 'mSignatureTv'");
        target.mSignatureTv = (TextView)view;
        
        view = finder.findRequiredView(source, R.id.album_name, "field 'mAlbumNameTv'");
        target.mAlbumNameTv = (TextView)view;
        
        view = finder.findRequiredView(source, R.id.progress_bar, "field 'mProgressBar'");
        target.mProgressBar = (CircularProgressBar)view;
        
        view = finder.findRequiredView(source, R.id.user_info_layout, "method 'onClick'");
        // All three listeners forward to the same onClick, which tells the views apart by id.
        view.setOnClickListener(
          new View.OnClickListener() {
            @Override public void onClick(
              android.view.View p0
            ) {
              target.onClick(p0);
            }
          }
        );
        
        view = finder.findRequiredView(source, R.id.btn_reject, "method 'onClick'");
        view.setOnClickListener(
          new View.OnClickListener() {
            @Override public void onClick(
              android.view.View p0
            ) {
              target.onClick(p0);
            }
          }
        );
        
        view = finder.findRequiredView(source, R.id.btn_agree, "method 'onClick'");
        view.setOnClickListener(
          new View.OnClickListener() {
            @Override public void onClick(
              android.view.View p0
            ) {
              target.onClick(p0);
            }
          }
        );
  }

  /**
   * Nulls each injected field; the target must not use them again until inject runs.
   */
  public static void reset(CCApplyNtfActivity target) {
        target.mImageView = null;
        target.mPicDescTv = null;
        target.mAvatarIv = null;
        target.mNickNameTv = null;
        target.mSignatureTv = null;
        target.mAlbumNameTv = null;
        target.mProgressBar = null;
    
  }
}

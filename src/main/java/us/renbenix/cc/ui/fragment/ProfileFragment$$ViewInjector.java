/*
 * Binds the view fields of a ProfileFragment to views found in a layout and clears them again
 * later. inject looks up one required view per field by its resource id, casts it to the field's
 * declared type and stores it on the target. reset sets the same fourteen fields back to null, so
 * the fragment keeps no references to those views. A view whose class does not match its field
 * fails at the cast with a ClassCastException when inject runs.
 */
package us.renbenix.cc.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import us.renbenix.cc.R;

public class ProfileFragment$$ViewInjector
{
  /**
   * The lookups run in the order the fields are declared. Each lookup passes a description that
   * names its target field, so a failed lookup can say which field it was for. The source is
   * whatever object the Finder searches; here it is the view passed in by
   * ProfileFragment.initView.
   */
  public static void inject(Finder finder, final us.renbenix.cc.ui.fragment.ProfileFragment target, Object source)
  {
    // One local is reused for every lookup because each view is stored on the target right after
    // its cast.
    View view;
    view = finder.findRequiredView(source, R.id.layout_circle_profile, "field 'mRefreshLayout'");
    target.mRefreshLayout = (us.renbenix.cc.ui.view.SwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.profile_header_avatar, "field 'mAvatarView'");
    target.mAvatarView = (ImageView) view;
    view = finder.findRequiredView(source, R.id.profile_header_nickname, "field 'mNicknameView'");
    target.mNicknameView = (TextView) view;
    view = finder.findRequiredView(source, R.id.profile_header_desc, "field 'mDescView'");
    target.mDescView = (TextView) view;
    view = finder.findRequiredView(source, R.id.view_profile_pic, "field 'mPictureCountView'");
    target.mPictureCountView = (us.renbenix.cc.ui.view.MasterItemView) view;
    view = finder.findRequiredView(source, R.id.view_profile_album, "field 'mAlbumCountView'");
    target.mAlbumCountView = (us.renbenix.cc.ui.view.MasterItemView) view;
    view = finder.findRequiredView(source, R.id.view_profile_collect, "field 'mCollectCountView'");
    target.mCollectCountView = (us.renbenix.cc.ui.view.MasterItemView) view;
    view = finder.findRequiredView(source, R.id.view_profile_praise, "field 'mPraiseCountView'");
    target.mPraiseCountView = (us.renbenix.cc.ui.view.MasterTabItemView) view;
    view = finder.findRequiredView(source, R.id.view_profile_follow, "field 'mFollowCountView'");
    target.mFollowCountView = (us.renbenix.cc.ui.view.MasterTabItemView) view;
    view = finder.findRequiredView(source, R.id.view_profile_fans, "field 'mFansCountView'");
    target.mFansCountView = (us.renbenix.cc.ui.view.MasterTabItemView) view;
    view = finder.findRequiredView(source, R.id.view_profile_you_konw, "field 'mYouKnowView'");
    target.mYouKnowView = (us.renbenix.cc.ui.view.MasterItemView) view;
    view = finder.findRequiredView(source, R.id.view_profile_edit, "field 'mEditInfo'");
    target.mEditInfo = (us.renbenix.cc.ui.view.MasterItemView) view;
    view = finder.findRequiredView(source, R.id.view_profile_account, "field 'mAccountView'");
    target.mAccountView = (us.renbenix.cc.ui.view.MasterItemView) view;
    view = finder.findRequiredView(source, R.id.view_profile_setting, "field 'mSettingsView'");
    target.mSettingsView = (us.renbenix.cc.ui.view.MasterItemView) view;
  }

  /**
   * Nulls exactly the fields that inject assigns, in the same order, so any field added to inject
   * needs a matching line here.
   */
  public static void reset(us.renbenix.cc.ui.fragment.ProfileFragment target)
  {
    target.mRefreshLayout = null;
    target.mAvatarView = null;
    target.mNicknameView = null;
    target.mDescView = null;
    target.mPictureCountView = null;
    target.mAlbumCountView = null;
    target.mCollectCountView = null;
    target.mPraiseCountView = null;
    target.mFollowCountView = null;
    target.mFansCountView = null;
    target.mYouKnowView = null;
    target.mEditInfo = null;
    target.mAccountView = null;
    target.mSettingsView = null;
  }
}

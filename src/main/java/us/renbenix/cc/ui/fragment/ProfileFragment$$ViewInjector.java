package us.renbenix.cc.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

public class ProfileFragment$$ViewInjector
{
  public static void inject(Finder finder, final us.renbenix.cc.ui.fragment.ProfileFragment target, Object source)
  {
    View view;
    // findRequiredView throws when the id is absent, so every listed view must exist in the
    // layout. A view of another type fails at the cast that follows.
    view = finder.findRequiredView(source, 2131624284, "field 'mRefreshLayout'");
    target.mRefreshLayout = (us.renbenix.cc.ui.view.SwipeRefreshLayout) view;
    view = finder.findRequiredView(source, 2131624622, "field 'mAvatarView'");
    target.mAvatarView = (ImageView) view;
    view = finder.findRequiredView(source, 2131624623, "field 'mNicknameView'");
    target.mNicknameView = (TextView) view;
    view = finder.findRequiredView(source, 2131624625, "field 'mDescView'");
    target.mDescView = (TextView) view;
    view = finder.findRequiredView(source, 2131624285, "field 'mPictureCountView'");
    target.mPictureCountView = (us.renbenix.cc.ui.view.MasterItemView) view;
    view = finder.findRequiredView(source, 2131624286, "field 'mAlbumCountView'");
    target.mAlbumCountView = (us.renbenix.cc.ui.view.MasterItemView) view;
    view = finder.findRequiredView(source, 2131624287, "field 'mCollectCountView'");
    target.mCollectCountView = (us.renbenix.cc.ui.view.MasterItemView) view;
    view = finder.findRequiredView(source, 2131624633, "field 'mPraiseCountView'");
    target.mPraiseCountView = (us.renbenix.cc.ui.view.MasterTabItemView) view;
    view = finder.findRequiredView(source, 2131624631, "field 'mFollowCountView'");
    target.mFollowCountView = (us.renbenix.cc.ui.view.MasterTabItemView) view;
    view = finder.findRequiredView(source, 2131624632, "field 'mFansCountView'");
    target.mFansCountView = (us.renbenix.cc.ui.view.MasterTabItemView) view;
    view = finder.findRequiredView(source, 2131624288, "field 'mYouKnowView'");
    target.mYouKnowView = (us.renbenix.cc.ui.view.MasterItemView) view;
    view = finder.findRequiredView(source, 2131624289, "field 'mEditInfo'");
    target.mEditInfo = (us.renbenix.cc.ui.view.MasterItemView) view;
    view = finder.findRequiredView(source, 2131624290, "field 'mAccountView'");
    target.mAccountView = (us.renbenix.cc.ui.view.MasterItemView) view;
    view = finder.findRequiredView(source, 2131624291, "field 'mSettingsView'");
    target.mSettingsView = (us.renbenix.cc.ui.view.MasterItemView) view;
  }

  /**
   * Clears every bound field so the fragment holds no views after its view is gone. Any field
   * added to inject has to be cleared here too.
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

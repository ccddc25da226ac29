/*
 * Shows which logins the current user has bound (phone, WeChat, Sina) as three rows, and lets an
 * unbound row start a binding. The rows are rebuilt from the logged-in user on every resume.
 * Tapping the phone row opens the phone-binding screen. WeChat and Sina go through the inherited
 * third-party login, whose results arrive in onWeixinNext or onSinaNext. Those send a bind
 * request, and bindNext merges the returned third-party data into the stored user, persists it and
 * redraws the rows.
 */
package us.renbenix.cc.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;

import rx.android.schedulers.AndroidSchedulers;

import us.renbenix.cc.R;
import us.renbenix.cc.bean.User;
import us.renbenix.cc.bean.share.SinaLoginInfo;
import us.renbenix.cc.bean.share.WeixinLoginInfo;
import us.renbenix.cc.data.manager.LoginManager;
import us.renbenix.cc.data.model.LoginModel;
import us.renbenix.cc.data.pool.UserPool;
import us.renbenix.cc.ui.view.MasterItemView;
import us.renbenix.cc.utils.PreferenceUtil;
import us.renbenix.cc.utils.helper.UIHelper;
import us.renbenix.common.json.JsonUtil;

public class AccountManageActivity extends LoginBaseActivity implements MasterItemView.OnMasterItemClickListener {

	@InjectView(R.id.nickname)
	public MasterItemView mSinaView;

	@InjectView(R.id.renbenix_phone)
	public MasterItemView mPhoneView;

	@InjectView(R.id.weixin_nickname)
	public MasterItemView mWeiXinView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Inherited field, set before any WeChat login can be started from this screen.
		mWeiXinTransaction = "camera_circle_weixin_bind";
		View view = LayoutInflater.from(this).inflate(R.layout.activity_manage_account, null);
		setContentView(view);
		// Must follow setContentView, because the injected rows are looked up in the inflated
		// content.
		ButterKnife.inject(this);
		initToolbar();

		mPhoneView.setLeftDrawableVisible(View.VISIBLE);
		mPhoneView.setLeftDrawableRes(R.drawable.ic_mobile);
		mPhoneView.setText(R.string.manage_account_phone);
		mPhoneView.setOnMasterItemClickListener(this);

		mWeiXinView.setLeftDrawableVisible(View.VISIBLE);
		mWeiXinView.setLeftDrawableRes(R.drawable.ic_weixin);
		mWeiXinView.setText(R.string.share_weixin);
		mWeiXinView.setOnMasterItemClickListener(this);

		mSinaView.setLeftDrawableVisible(View.VISIBLE);
		mSinaView.setLeftDrawableRes(R.drawable.ic_weibo);
		mSinaView.setText(R.string.share_sina);
		mSinaView.setOnMasterItemClickListener(this);
		// The Sina row is last in the layout, so its divider line is hidden.
		mSinaView.setLineVisible(View.GONE);
	}

	@Override
	protected void onResume() {

		super.onResume();
		// Refreshes the rows whenever the screen returns to the foreground, for example after the
		// phone-binding screen closes.
		updateUI();
	}

	@Override
	public void onMasterItemClick(View v) {

		// Bound rows are disabled by setBind, so this only fires for rows still showing the bind
		// prompt.
		switch (v.getId()) {
		case R.id.renbenix_phone:
			BindPhoneActivity.launch(this);
			break;
		case R.id.weixin_nickname:
			loginToWeiXin();
			break;
		case R.id.nickname:
			loginToSina();
			break;
		}
	}

	@Override
	protected boolean isToolbarEnable() {

		return true;
	}

	/**
	 * 更新UI
	 */
	private void updateUI() {


		User user = LoginManager.getInstance().getLoginUser();
		// getLoginUser must return a user here; a null user would throw on getMobile.
		setPhoneNumber(user.getMobile());

		User.ThirdEntity third = user.getThird();
		// A user without third-party data shows both social rows as unbound.
		if (third != null) {
			User.ThirdEntity.SiteInfo sinaSiteInfo = third.sina;
			User.ThirdEntity.SiteInfo wechatSiteInfo = third.wechat;

			if (sinaSiteInfo != null) {
				setSinaNickname(sinaSiteInfo.getNickname(), false);
			} else {
				setSinaNickname(null, true);
			}

			if (wechatSiteInfo != null) {
				setWeiXinNickname(wechatSiteInfo.getNickname(), false);
			} else {
				setWeiXinNickname(null, true);
			}
		} else {
			setSinaNickname(null, true);
			setWeiXinNickname(null, true);

		}

	}



	/**
	 * Masks the middle digits and expects at least 11 characters, e.g. "12345678901" becomes
	 * "123****8901". An empty or null number shows the row as unbound.
	 */
	public void setPhoneNumber(String phoneNumber) {

		if (!TextUtils.isEmpty(phoneNumber)) {
			String bindNumber = phoneNumber.substring(0, 3) + "****" +
					phoneNumber.substring(7, 11);
			setBind(mPhoneView, bindNumber);

		} else {
			setUnBind(mPhoneView);
		}

	}

	/**
	 * Chooses the state from the unBind flag alone, so a bound account with a null nickname still
	 * shows as bound.
	 */
	public void setSinaNickname(String sinaNickname, boolean unBind) {

		if (!unBind) {
			setBind(mSinaView, sinaNickname);
		} else {
			setUnBind(mSinaView);
		}
	}

	/**
	 * Ignores unBind and decides from the nickname, so an empty WeChat nickname shows the row as
	 * unbound.
	 */
	public void setWeiXinNickname(String weiXinNickname, boolean unBind) {

		if (!TextUtils.isEmpty(weiXinNickname)) {
			setBind(mWeiXinView, weiXinNickname);
		} else {
			setUnBind(mWeiXinView);
		}
	}

	/**
	 * Disables the row and shows the value as plain right text with no arrow.
	 */
	private void setBind(MasterItemView view, String str) {

		view.setItemEnable(false);
		view.setRightTextViewVisible(View.VISIBLE);
		view.setRightTextViewWithArrowVisible(View.GONE);
		view.setRightArrowVisible(View.GONE);
		view.setRightText(str);
	}

	/**
	 * Enables the row and shows the "click to bind" prompt with an arrow.
	 */
	private void setUnBind(MasterItemView view) {

		view.setItemEnable(true);
		view.setRightTextViewVisible(View.GONE);
		view.setRightArrowVisible(View.GONE);
		view.setRightTextViewWithArrowVisible(View.VISIBLE);
		view.setRightTextWithArrowText(getString(R.string.click_to_bind));
	}

	private void initToolbar() {

		mToolbarLayout.setLeftIcon(R.drawable.btn_toolbar_back);
		mToolbarLayout.setTitle(R.string.manage_account_title);
	}

	/**
	 * Takes only the third-party data from the server's user, copies it onto the current login
	 * user, and stores that user in LoginManager, the user pool and the "user" JSON preference.
	 * When the response has no third-party data, nothing is stored, but the rows are still redrawn
	 * and the success toast still shows.
	 */
	final void bindNext(User user) {

		User.ThirdEntity third = user.getThird();
		if (third != null) {
			User newUser = LoginManager.getInstance().getLoginUser();
			newUser.setThird(third);
			LoginManager.getInstance().setLoginUser(newUser);
			UserPool.gUserPool.addUser(newUser);
			PreferenceUtil.putString("user", JsonUtil.toJson(newUser));
		}
		updateUI();
		UIHelper.shortToast(R.string.bind_success);

	}

	@Override
	protected void onSinaNext(SinaLoginInfo sinaLoginInfo) {

		// Called with the Sina login result, which is bound to the current account instead of
		// being used to log in. The result is observed on the main thread because bindNext updates
		// views. Errors go to generalErrorHint, and completion closes the progress dialog.
		addSubscription(mViewModel.sinaBindTo360Server(sinaLoginInfo)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(this::bindNext,
						this::generalErrorHint,
						this::dismissProgressDialog));
	}

	@Override
	protected void onWeixinNext(WeixinLoginInfo weixinLoginInfo) {

		// Same flow as onSinaNext, for WeChat.
		addSubscription(mViewModel.weixinBindTo360Server(weixinLoginInfo)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(this::bindNext,
						this::generalErrorHint,
						this::dismissProgressDialog));
	}

	public static void launch(Activity activity) {

		activity.startActivity(new Intent(activity, AccountManageActivity.class));
	}

	@Override
	protected boolean isToolbarHasShadow() {

		return true;
	}

	@Override
	protected boolean isThirdLogin() {

		return false;
	}

	@Override
	protected void initLoginTitleBar() {

	}
}

/*
 * Builds the three rows in onCreate and routes their taps, by view identity, to the presenter's
 * bind calls; the presenter in turn fills the rows through the three IView setters. The presenter
 * is made and given this activity before setContentView, and is told of onResume, onDestroy and
 * every activity result. Each setter goes through setRow, which switches a row between showing a
 * bound value and offering to bind.
 */
package us.renbenix.cc.user.controller.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import us.renbenix.cc.R;
import us.renbenix.cc.sdk.model.user.CCUserTabHomeBean;
import us.renbenix.cc.ui.view.MasterItemView;
import us.renbenix.cc.user.persenter.AccountManagePresenter;

/**
 * The older account management, opened from the older "me" page: the phone, WeChat and Weibo rows
 * of the logged-in user; an unbound row starts AccountManagePresenter's binding, a bound one shows
 * its value.
 */
public class AccountManageActivity extends CCLoginBaseActivity implements AccountManagePresenter.IView,
        MasterItemView.OnMasterItemClickListener {

    private AccountManagePresenter mPresenter;
    private MasterItemView mPhoneView;
    private MasterItemView mWeiXinView;
    private MasterItemView mSinaView;

    public static void startMe(Activity activity, CCUserTabHomeBean data) {
        activity.startActivity(new Intent(activity, AccountManageActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new AccountManagePresenter(this);
        mPresenter.create(this);
        setContentView(R.layout.activity_manage_account);
        mPhoneView = initRow(R.id.renbenix_phone, R.drawable.ic_mobile, R.string.manage_account_phone);
        mWeiXinView = initRow(R.id.weixin_nickname, R.drawable.ic_weixin, R.string.share_weixin);
        mSinaView = initRow(R.id.nickname, R.drawable.ic_weibo, R.string.share_sina);
    }

    /**
     * Gives the row its icon, label and this activity as click listener; the layout must hold a
     * MasterItemView under that id, or the cast fails.
     */
    private MasterItemView initRow(int id, int icon, int text) {
        MasterItemView row = (MasterItemView) findViewById(id);
        row.setLeftDrawableVisible(View.VISIBLE);
        row.setLeftDrawableRes(icon);
        row.setText(text);
        row.setOnMasterItemClickListener(this);
        return row;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.resume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.destroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mPresenter.activityResult(requestCode, resultCode, data);
    }

    @Override
    public void onMasterItemClick(View v) {
        // Rows are matched by reference, so a click from any other view does nothing.
        if (v == mPhoneView) {
            mPresenter.bindPhone();
        } else if (v == mWeiXinView) {
            mPresenter.bindWeiXin();
        } else if (v == mSinaView) {
            mPresenter.bindSina();
        }
    }

    /**
     * An empty number, or one shorter than 11 characters, is shown unmasked; a longer one keeps
     * characters 1 to 3 and 8 to 11, so 138123456789 shows as 138****5678. Only an empty number
     * counts as unbound and offers binding.
     */
    @Override
    public void setPhoneNumber(String number) {
        // 13812345678 shows as 138****5678
        setRow(mPhoneView, TextUtils.isEmpty(number) || number.length() < 11 ? number
                : number.substring(0, 3) + "****" + number.substring(7, 11), TextUtils.isEmpty(number));
    }

    @Override
    public void setSinaNickname(String nickname, boolean showButton) {
        setRow(mSinaView, nickname, showButton);
    }

    @Override
    public void setWeiXinNickname(String nickname, boolean showButton) {
        setRow(mWeiXinView, nickname, showButton);
    }

    /** A bound row shows its value and takes no taps; an unbound one offers to bind. */
    private void setRow(MasterItemView row, String value, boolean showButton) {
        // showButton is true only for an unbound row, so only such a row is enabled for taps.
        row.setItemEnable(showButton);
        row.setRightArrowVisible(View.GONE);
        // Exactly one right-side text shows: the plain one with the bound value, or the arrowed
        // one with the bind prompt; the lone arrow stays hidden in both cases.
        row.setRightTextViewVisible(showButton ? View.GONE : View.VISIBLE);
        row.setRightTextViewWithArrowVisible(showButton ? View.VISIBLE : View.GONE);
        if (showButton) {
            row.setRightTextWithArrowText(getString(R.string.click_to_bind));
        } else {
            row.setRightText(value);
        }
    }

    @Override
    protected void initLoginTitleBar() {
        mLoginTitle.setTiTleText(R.string.manage_account_title);
    }
}

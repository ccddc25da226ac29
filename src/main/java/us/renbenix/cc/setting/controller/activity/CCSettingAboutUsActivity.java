/*
 * Shows the about screen, with the app version built from a label resource plus
 * CCSdk.getAppVersion(), and a service declaration entry that opens CCSettingCopyRightActivity.
 */
package us.renbenix.cc.setting.controller.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import us.renbenix.cc.R;
import us.renbenix.cc.sdk.CCSdk;
import us.renbenix.cc.ui.BaseActivity;
import us.renbenix.util.ViewUtils;

public class CCSettingAboutUsActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.layout_setting_about_us);
        initView();
    }

    private TextView mVersionTv;

    private void initView() {
        initToolBar();
        mVersionTv = (TextView) findViewById(R.id.version_tv);
        // The label resource is joined directly to the version string, so any separator must be
        // part of the resource text.
        mVersionTv.setText(getString(R.string.version_name) + CCSdk.getAppVersion());
        findViewById(R.id.service_declared).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.service_declared:
                ViewUtils.setDelayedClickable(v, 1000);
                CCSettingCopyRightActivity.jumpIn(this);
                break;
            default:
                break;
        }
    }

    private void initToolBar() {
        // mToolbarLayout is inherited from BaseActivity; only its back icon and title are set
        // here.
        mToolbarLayout.setLeftIcon(R.drawable.user_recommend_click_to_back);
        mToolbarLayout.setTitle(R.string.setting_about);
    }

    /**
     * Static launcher; the intent carries no FLAG_ACTIVITY_NEW_TASK, so callers should pass an
     * Activity context.
     */
    public static void jumpIn(Context context) {
        Intent intent = new Intent(context, CCSettingAboutUsActivity.class);
        context.startActivity(intent);
    }
}

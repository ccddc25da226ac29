package us.renbenix.cc.setting.controller.activity;

import us.renbenix.cc.ui.BaseActivity;

/* TEMP: to be written for real from its callers (placeholder so that the start compiles). */
public class CCSettingBaseActivity extends BaseActivity {
}

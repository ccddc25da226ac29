/*
 * Shows a launch screen with an animated background, text and an optional channel badge, then,
 * after at least 3.2 seconds, opens exactly one of four screens. onCreate records the start time
 * and whether the login is still valid. initialize creates the handler, and jump posts one delayed
 * navigation based on those values. onStop drops the pending post and onRestart posts it again,
 * still timing from the original start.
 */
package us.renbenix.cc.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.HashMap;

import us.renbenix.cc.CCApplication;
import us.renbenix.cc.R;
import us.renbenix.cc.data.db.DBService;
import us.renbenix.cc.data.manager.AppInitManager;
import us.renbenix.cc.data.manager.AutoLoginManager;
import us.renbenix.cc.data.manager.LoginManager;
import us.renbenix.cc.data.model.SplashModel;
import us.renbenix.cc.data.model.WhiteListModel;
import us.renbenix.cc.utils.PreferenceUtil;
import us.renbenix.cc.utils.handler.WeakHandler;
import us.renbenix.cc.utils.helper.ResHelper;
import us.renbenix.loader.RenbenixImageLoader;

public class SplashActivity extends BaseAppActivity<SplashModel> {

    /**
     * Maps a channel key to its badge drawable; initView shows the badge only when its key is
     * found here, otherwise it hides the badge.
     */
    private HashMap<String, Integer> mChannelRes = new HashMap<String, Integer>() {
        {
            put("lenovo", R.drawable.ic_begin_alert);
            put("yingyongbao", R.drawable.ic_begin_tencent);
        }
    };
    /**
     * Minimum time the splash stays visible, counted from mExecuteTime.
     */
    private static final long MS_DURATION = 3200L;
    private WeakHandler mHandler;
    /**
     * Computed once in onCreate, so onRestart repeats the same routing decision.
     */
    private boolean mIsLoginValidate;
    @InjectView(R.id.layout)
    public FrameLayout mLayout;

    @InjectView(R.id.imageview)
    public ImageView mImageView;

    @InjectView(R.id.channel_iv)
    public ImageView mChannelIv;

    @InjectView(R.id.textview)
    public TextView mTextView;
    /**
     * Set only in onCreate, so jump after a restart measures from the first launch.
     */
    private long mExecuteTime;


    @Override
    protected boolean isToolbarEnable() {
        return false;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.inject(this);
        // If this launch only brought an existing task forward and this activity is not the task
        // root, close it and show the running task; this returns before mHandler exists.
        if(!isTaskRoot()&&(getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)!=0){
            finish();
            return;
        }
        AutoLoginManager.getInstance().autoLogin();
        mExecuteTime = System.currentTimeMillis();
        mIsLoginValidate = isLoginValidate();
        if (mIsLoginValidate) {
            // init db service
            DBService.init(CCApplication.gContext);
        }
        // Must run before jump, because it creates mHandler, which jump posts to.
        initialize(this);
        initView();
        animateSplash();
        jump();
    }

    private void animateSplash() {
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.bg_zoom);
        Animation anim2 = AnimationUtils.loadAnimation(this, R.anim.bg_trans_alpha);
        mLayout.startAnimation(anim2);
        mImageView.startAnimation(anim);
        mTextView.startAnimation(anim);

    }


    private boolean isLoginValidate(){
        long tokenTime = PreferenceUtil.getLong("user_token_time");
        // Valid only if LoginManager reports a login and the token is under 29 days old. That
        // limit is 29 × 86,400 × 1,000 = 2,505,600,000 ms, which is beyond the int range, hence
        // the long literals.
        return LoginManager.getInstance().isLoginValidate()&&(System.currentTimeMillis()-tokenTime)<(29L*86400L*1000L);
    }

    private void jump() {
        long timeCost = System.currentTimeMillis() - mExecuteTime;
        // If onCreate took 200 ms, the navigation waits 3,000 ms; after a restart the elapsed time
        // usually passes 3,200 ms, so the delay clamps to 0.
        long timeRest = MS_DURATION - timeCost;
        if (timeRest <= 0) {
            timeRest = 0;
        }
        if (mIsLoginValidate) {
            // A logged-in user whose getSetName() is 0 goes to profile editing in register mode;
            // any other value opens the main page and requests the whitelist.
            if (LoginManager.getInstance().getLoginUser().getSetName() == 0) {
                mHandler.postDelayed(() -> toEditUserInfoPage(), timeRest);
            } else {
                mHandler.postDelayed(() -> toMainPage(), timeRest);
                WhiteListModel.getInstance().getWhiteListData();
            }
        } else {
            if (LoginManager.getInstance().isNotFirstUse()) {
                mHandler.postDelayed(() -> toLogin(), timeRest);
            } else {
                mHandler.postDelayed(() -> toGuide(), timeRest);
            }
        }
    }

    private void shortcut(Context context) {
        // Asks the launcher, through its install-shortcut broadcast, for a home screen icon that
        // starts this activity as a launcher entry.
        Intent shortcutIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        shortcutIntent.putExtra("duplicate", false); // 不允许重复创建
        String title = ResHelper.getString(R.string.app_name);
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, title);
        Parcelable icon = Intent.ShortcutIconResource.fromContext(context, R.drawable.ic_launcher); // 获取快捷键的图标
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
        Intent myIntent = new Intent();
        myIntent.setClass(context.getApplicationContext(), SplashActivity.class);
        myIntent.setAction(Intent.ACTION_MAIN);
        myIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, myIntent); // 设置要创建快捷方式实例
        context.sendBroadcast(shortcutIntent);
    }

    final void toGuide() {
        startActivity(new Intent(this, GuideActivity.class));
        finish();
        overridePendingTransition(R.anim.empty, R.anim.push_to_left);
    }

    public void initialize(Context context) {
        // Only on first use, so the shortcut is not requested on every launch.
        if (!LoginManager.getInstance().isNotFirstUse()) {
            shortcut(context);
        }
        AppInitManager.getInstance().initializeApp(context);
        mHandler = new WeakHandler();
        DBService.checkCount();
    }

    public void initView() {
        String splash_text = PreferenceUtil.getString("splash_text");
        String splash_url = PreferenceUtil.getString("splash_pic");
        // The stored image is used only when the loader reports a disk cache path for it;
        // otherwise the bundled background is shown.
        if (TextUtils.isEmpty(splash_url)) {
            mLayout.setBackgroundResource(R.drawable.ic_begin);
        } else {
            String path = RenbenixImageLoader.getQiniuDiskCachePath(splash_url);
            if (!TextUtils.isEmpty(path)) {
                RenbenixImageLoader.create(splash_url).into(mLayout);
            } else {
                mLayout.setBackgroundResource(R.drawable.ic_begin);
            }
        }
        mTextView.setText(splash_text);

        String wandoujia = "wandoujia";
        Integer ret = mChannelRes.get(wandoujia);
        if (ret != null) {
            mChannelIv.setImageResource(ret);
        } else {
            mChannelIv.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is consumed so the splash cannot be left before navigation.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The pending navigation is dropped while the splash is not shown, and rescheduled when
        // the user comes back. mHandler is null when onCreate finished early.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (mHandler != null) {
            jump();
        }
    }

    @Override
    protected void onLazyLoad() {
        mViewModel = new SplashModel();
        mViewModel.getSplashData();
    }

    /**
     * Each navigation method finishes the splash so it leaves the back stack, then replaces the
     * transition with the push-left animation.
     */
    public void toMainPage() {
        LoginManager.getInstance().gotoMainActivity(this);
        finish();
        overridePendingTransition(R.anim.empty, R.anim.push_to_left);
    }


    public void toEditUserInfoPage() {
        UserInfoEditActivity.launch(this, UserInfoEditActivity.TYPE_REGISTER);
        finish();
        overridePendingTransition(R.anim.empty, R.anim.push_to_left);
    }

    public void toLogin() {
        startActivity(new Intent(this, LoginHomeActivity.class));
        finish();
        overridePendingTransition(R.anim.empty, R.anim.push_to_left);
    }

}

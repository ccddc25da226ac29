/*
 * Shows a share sheet and receives share results from WeChat, Weibo and QQ. launch packs a share
 * provider and a title into an intent. onCreate reads them, binds the views, passes the intent to
 * WeixinManager and builds the ShareModel that performs each share. A click picks the platform and
 * sets mIsInitialize. Results arrive through onResp for WeChat, onResponse for Weibo, or
 * onComplete, onError and onCancel for QQ, and each of these share paths ends in onShareFinish,
 * which hides the sheet and closes the activity.
 */
package us.renbenix.cc.wxapi;

import static com.tencent.mm.sdk.modelmsg.SendMessageToWX.Req.WXSceneSession;
import static com.tencent.mm.sdk.modelmsg.SendMessageToWX.Req.WXSceneTimeline;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler.Response;
import com.sina.weibo.sdk.constant.WBConstants;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth.Resp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import us.renbenix.cc.R;
import us.renbenix.cc.bean.event.WeiXinEvent;
import us.renbenix.cc.bean.share.IShareProvider;
import us.renbenix.cc.data.manager.RxBusManager;
import us.renbenix.cc.data.manager.WeixinManager;
import us.renbenix.cc.data.model.ShareModel;
import us.renbenix.cc.ui.BaseActivity;
import us.renbenix.cc.ui.adapter.AnimationAdapter;
import us.renbenix.cc.utils.Logger;
import us.renbenix.cc.utils.handler.WeakHandler;
import us.renbenix.cc.utils.helper.ResHelper;
import us.renbenix.cc.utils.helper.UIHelper;

public class WXEntryActivity extends BaseActivity<ShareModel> implements Response, IWXAPIEventHandler, IUiListener {

    @InjectView(R.id.main_ll)
    public LinearLayout mLayout;

    @InjectView(R.id.share_title)
    public TextView mShareTitle;

    private IShareProvider mShareProvider;
    private int mTitleRes;
    private static final String TAG = "share";

    /**
     * parseIntent reads these values back under the same "share" and "title" keys. A title of 0
     * keeps the title already in the layout.
     */
    public static void launch(Context context, IShareProvider shareProvider, @StringRes int title) {
        Intent intent = new Intent(context, WXEntryActivity.class);
        intent.putExtra("share", shareProvider);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    /**
     * With a null intent both fields keep their defaults: a null provider and a title of 0, which
     * onCreate treats as "no title".
     */
    private void parseIntent(Intent intent) {
        if (null != intent) {
            mShareProvider = intent.getParcelableExtra("share");
            mTitleRes = intent.getIntExtra("title", 0);
        }
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    protected boolean isToolbarEnable() {
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The QQ listener logs a cancel with the failure string, then closes the sheet like any other
     * result.
     */
    @Override
    public void onCancel() {
        Logger.e(TAG, ResHelper.getString(R.string.ui_error_share_fail));
        onShareFinish();
    }

    @OnClick({R.id.main_close, R.id.share_weibo, R.id.share_weixin, R.id.share_friend,
            R.id.share_qq})
    public void onClick(View v) {
        // This flag is set before dispatch. Because of that, the onResume after returning from the
        // external app closes the screen even if no result callback comes back.
        mIsInitialize = true;
        switch (v.getId()) {
            case R.id.main_close:
                finish();
                break;
            case R.id.share_weibo:
                mViewModel.share2Weibo(mShareProvider);
                break;
            case R.id.share_qq:
                mViewModel.share2QQ(this, mShareProvider);
                break;
            case R.id.share_friend:
                mViewModel.share2Weixin(WXSceneTimeline, mShareProvider);
                break;
            case R.id.share_weixin:
                mViewModel.share2Weixin(WXSceneSession, mShareProvider);
                break;
        }
    }

    @Override
    public void onComplete(Object o) {
        Logger.e(TAG, ResHelper.getString(R.string.ui_error_share_success));
        onShareFinish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wx_share);
        ButterKnife.inject(this);
        Intent intent = getIntent();
        parseIntent(intent);
        // Passing this as the handler lets a WeChat request or response carried by the launching
        // intent reach onReq or onResp.
        WeixinManager.getInstance().handleIntent(intent, this);
        mViewModel = new ShareModel();
        // The last argument tells initPlatforms whether the activity is being recreated from saved
        // state.
        mViewModel.initPlatforms(this, getIntent(), (null != savedInstanceState));

        if (mTitleRes != 0) {
            mShareTitle.setText(mTitleRes);
        }
        mHandler = new WeakHandler();
        // The sheet fades in 200 ms after creation. mLayout becomes VISIBLE only when the
        // animation starts, and setFillAfter holds the final frame until onAnimationEnd clears the
        // animation.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Animation animation = AnimationUtils.loadAnimation(WXEntryActivity.this, R.anim.alpha_in_delay);
                animation.setAnimationListener(new AnimationAdapter() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        mLayout.clearAnimation();
                    }

                    @Override
                    public void onAnimationStart(Animation animation) {
                        mLayout.setVisibility(View.VISIBLE);
                    }
                });
                animation.setFillAfter(true);
                mLayout.startAnimation(animation);

            }
        }, 200L);
    }

    @Override
    public void onError(UiError uiError) {
        Logger.e(TAG, ResHelper.getString(R.string.ui_error_share_fail));
        onShareFinish();
    }

    /**
     * Platforms that return to this existing activity deliver a new intent. setIntent keeps
     * getIntent() current, then both the WeChat handler and the Weibo handler inspect the same
     * intent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        WeixinManager.getInstance().handleIntent(intent, this);
        mViewModel.handleWeiboResponse(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        String trans = baseResp.transaction;
        // a response carrying the pending auth transaction is a login result, not a share result
        if (!TextUtils.isEmpty(trans)) {
            // Only an exact match with the transaction stored in WeixinManager counts as a login.
            // An empty or different transaction falls through to share handling. The cast assumes
            // that a matching transaction always belongs to a SendAuth response.
            if (trans.equals(WeixinManager.getInstance().getTransaction())) {
                WeiXinEvent.LoginEvent event = new WeiXinEvent.LoginEvent();
                event.setData((Resp) baseResp);
                event.setExtra(trans);
                // The login result is posted on the "wx_oauth_code" channel with the transaction
                // as extra. The activity then finishes directly, skipping onShareFinish and its
                // sharing toast.
                RxBusManager.post("wx_oauth_code", event);
                finish();
                return;
            }
        }


        // Error codes other than these three are only left unlogged; onShareFinish still runs for
        // every response that reaches this point.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                Logger.e(TAG, ResHelper.getString(R.string.ui_wx_error_auth));
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                Logger.e(TAG, ResHelper.getString(R.string.ui_error_share_cancel));
                break;
            case BaseResp.ErrCode.ERR_OK:
                Logger.e(TAG, ResHelper.getString(R.string.ui_error_share_success));
                break;
        }

        onShareFinish();
    }

    @Override
    public void onResponse(BaseResponse baseResponse) {
        // As with WeChat, unlisted Weibo error codes are not logged, but the sheet is still
        // closed.
        switch (baseResponse.errCode) {
            case WBConstants.ErrorCode.ERR_CANCEL:
                Logger.e(TAG, ResHelper.getString(R.string.weibo_share_cancel));
                break;
            case WBConstants.ErrorCode.ERR_FAIL:
                Logger.e(TAG, ResHelper.getString(R.string.weibo_share_fail));
                break;
            case WBConstants.ErrorCode.ERR_OK:
                Logger.e(TAG, ResHelper.getString(R.string.weibo_share_success));
                break;
        }
        onShareFinish();
    }

    /**
     * The flag stays false until a button is clicked, so the first onResume after creation does
     * not close the screen.
     */
    private boolean mIsInitialize;

    @Override
    protected void onResume() {
        super.onResume();
        // This runs 100 ms after every resume. It hides the keyboard and, if a button was clicked
        // before, closes the sheet. So coming back from a share app closes the screen even when no
        // callback fires.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                UIHelper.hideSoftInput(mLayout);
                if (mIsInitialize) {
                    onShareFinish();
                }
            }
        }, 100);
    }

    public void onShareFinish() {
        // Results can arrive from delayed handler tasks or SDK callbacks after the activity is
        // destroyed. The check skips touching mLayout in that case.
        if (!isDestroyed()) {
            // Hiding and disabling the layout before finish() keeps it from taking further taps
            // while the activity closes.
            mLayout.setVisibility(View.INVISIBLE);
            mLayout.setEnabled(false);
            UIHelper.shortToast(R.string.ui_sharing);
            finish();
        }
    }
}

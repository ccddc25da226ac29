package us.renbenix.cc.data.manager;

import android.content.Intent;

import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.security.SecureRandom;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

import us.renbenix.lib.network.request.ApiRequest;
import us.renbenix.lib.network.request.ApiRequestBuilder;
import us.renbenix.lib.network.response.ApiResponse;
import us.renbenix.cc.CCApplication;
import us.renbenix.cc.bean.share.WeixinLoginInfo;
import us.renbenix.cc.data.pool.RequestPool;

/**
 * Wraps the WeChat SDK for OAuth login and binding.
 */
public class WeixinManager {


    public static final String TRANSACTION_BIND = "camera_circle_weixin_bind";
    public static final String TRANSACTION_LOGIN = "camera_circle_weixin_login";
    public static final String TRANSACTION_LOGIN_HOME = "camera_circle_weixin_home";

    public static IWXAPI WXAPI = null;

    private static WeixinManager INSTANCE = null;

    private String mTransaction = null;

    private WeixinManager() {
        WXAPI = WXAPIFactory.createWXAPI(CCApplication.gContext, "YOUR_WX_APP_ID", false);
    }

    /**
     * Lazy creation without locking. The public static WXAPI stays null until the first call here.
     */
    public static WeixinManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new WeixinManager();
        }

        return INSTANCE;
    }

    public String getTransaction() {
        return mTransaction;
    }

    public void handleIntent(Intent intent, IWXAPIEventHandler eventHandler) {
        WXAPI.handleIntent(intent, eventHandler);
    }

    /**
     * Exchanges an OAuth authorization code for an access token. The result is delivered on the
     * Android main thread.
     */
    public Observable<WeixinLoginInfo> login(String code) {
        ApiRequest apiRequest = ApiRequestBuilder.create(WeixinLoginInfo.class)
                .method(0)
                .priority(2)
                .url("https://api.weixin.qq.com/sns/oauth2/access_token")
                .param("appid", "YOUR_WX_APP_ID")
                .param("secret", "YOUR_WX_APP_SECRET")
                .param("code", code)
                .param("grant_type", "authorization_code")
                .build();
        return RequestPool.gRequestPool.request(apiRequest).map(new Func1<ApiResponse, WeixinLoginInfo>() {
            @Override
            public WeixinLoginInfo call(ApiResponse apiResponse) {
                return (WeixinLoginInfo) apiResponse.getData();
            }
        }).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * With WeChat missing, only the listener is told, and nothing happens if it is null.
     * mTransaction then keeps its previous value.
     */
    public void requestOauthCode(IWXListener wxListener, String tx) {

        boolean isWxInstall = WXAPI.isWXAppInstalled();
        if (!isWxInstall) {
            if(wxListener!=null){
                wxListener.wxUnInstall();
            }
        } else {
            // Range 1 to 1000. Example: tx "camera_circle_weixin_login" with 42 gives the state
            // "camera_circle_weixin_login42".
            int random = new SecureRandom().nextInt(1000) + 1;
            // Kept so the response handler can tell from getTransaction which flow (bind, login or
            // home) sent the request.
            mTransaction = tx;
            String state = mTransaction + random;
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = state;
            req.transaction = mTransaction;
            WXAPI.sendReq(req);
        }
    }

    public static interface IWXListener{

        public void wxUnInstall();
    }




}

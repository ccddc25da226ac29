/*
 * Shares content from an IShareProvider to Weibo, QQ and Weixin through their SDKs. initialize
 * must run first: it creates the three SDK handles from the current activity and records string
 * resource ids for a missing or too-old Weibo client and for a Weixin client without timeline
 * support. Each share method checks those records or the client state and shows a toast when
 * sharing cannot go ahead. Otherwise it asks the provider for a platform-specific ShareBean and
 * the share type and sends a matching SDK request. Weibo and Weixin results return through the
 * handle methods; QQ results reach a listener that only logs.
 */
package us.renbenix.cc.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.utils.Utility;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.tencent.utils.SystemUtils;

import us.renbenix.cc.CCApplication;
import us.renbenix.cc.R;
import us.renbenix.cc.bean.share.IShareProvider;
import us.renbenix.cc.bean.share.ShareBean;
import us.renbenix.cc.ui.iview.IShareView;
import us.renbenix.cc.utils.BitmapUtils;
import us.renbenix.cc.utils.helper.ResHelper;
import us.renbenix.cc.utils.helper.UIHelper;

/**
 * SharePresenter 分享逻辑分离出Activity
 */
public class SharePresenter extends BasePresenter<IShareView> {
    /**
     * Log tag under which the QQ listener writes each share outcome.
     */
    private static final String TAG = "share";

    /**
     * 微博SDK
     */
    private IWeiboShareAPI mWeiboShareAPI;

    /**
     * 微信SDK
     */
    public IWXAPI mWXAPI;
    /**
     * QQ sdk
     */
    private Tencent mTencent;
    /**
     * 微博SDK注册失败的消息提示
     */
    private int mWeiboErrResId;

    /**
     * 微信分享朋友圈不支持的信息提示
     */
    private int mNotSupportTimeline;

    /**
     * 支持发送朋友圈的起始版本号
     */
    private static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;
    /**
     * Pixel threshold on a bitmap's shorter side: above it the image is passed to
     * BitmapUtils.getThumbBitmap with this size before becoming a share thumbnail. For example
     * 800x600 gives min 600 > 150, so it is shrunk, while 120x400 gives 120 and is used as loaded.
     */
    private static final int THUMB_SIZE = 150;


    /**
     * Only stores the view; the SDK handles stay null until initialize runs.
     */
    public SharePresenter(IShareView iview) {
        super(iview);
    }

    /**
     * Must run before any share or handle method, since those dereference the SDK fields set here.
     * Each SDK is bound to whatever activity CCApplication reports as current at this moment.
     */
    public void initialize(Bundle savedInstanceState) {
        Activity activity = CCApplication.getCurrentActivity();
        register2Sina(activity, savedInstanceState);
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", activity);
        register2Weixin();
    }

    /**
     * 注册第三方应用到微博客户端中，未安装或不支持时记录错误提示
     */
    private void register2Sina(Activity activity, Bundle savedInstanceState) {
        mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(activity, "YOUR_WEIBO_APP_KEY");
        // Registration happens only when the client is installed and reports a support API other
        // than -1. Otherwise mWeiboErrResId keeps a non-zero string id, which share2Weibo shows
        // instead of sending. A missing client takes precedence over the API check because it is
        // tested first.
        boolean installed = mWeiboShareAPI.isWeiboAppInstalled();
        int apiVer = mWeiboShareAPI.getWeiboAppSupportAPI();
        if (!installed) {
            mWeiboErrResId = R.string.sina_not_install;
        } else if (apiVer == -1) {
            mWeiboErrResId = R.string.sina_support_api;
        } else {
            mWeiboShareAPI.registerApp();
        }
    }

    /**
     * 注册第三方应用到微信客户端中
     */
    private void register2Weixin() {
        // The app is registered with Weixin whether or not the client is installed; share2Weixin
        // checks installation itself at share time.
        mWXAPI = WXAPIFactory.createWXAPI(CCApplication.getCurrentActivity(), "YOUR_WEIXIN_APP_ID", false);
        mWXAPI.registerApp("YOUR_WEIXIN_APP_ID");
        // A support API below TIMELINE_SUPPORTED_VERSION sets mNotSupportTimeline to a non-zero
        // string id. It is set once here, and share2Weixin uses it only to block timeline shares,
        // so other scenes still go through.
        if (mWXAPI.getWXAppSupportAPI() < TIMELINE_SUPPORTED_VERSION) {
            mNotSupportTimeline = R.string.weixin_timeline_support;
        }
    }
    /**
     * 处理微博客户端返回的分享结果
     */
    public void handleWeiboResponse(Intent intent,IWeiboHandler.Response response) {
        // A null intent is ignored; otherwise the SDK parses it and calls back into response.
        if (intent != null) {
            mWeiboShareAPI.handleWeiboResponse(intent, response);
        }
    }
    /**
     * 处理微信客户端返回的分享结果
     */
    public void handleWeixinResponse(Intent intent,IWXAPIEventHandler handler) {
        // The SDK reads the intent and dispatches what it carries to handler.
        mWXAPI.handleIntent(intent, handler);
    }


    ///////////////////////////////////weibo////////////////////////////////////
    public void share2Weibo(IShareProvider provider) {

        // Checks run in order: an error recorded at registration, then whether the client supports
        // the share API at all, then its support level. Only a reported support API of 10351 or
        // higher gets the multi-message request; lower values toast sina_support_multi_share.
        if (mWeiboErrResId != 0) {
            UIHelper.shortToast(mWeiboErrResId);
        } else if (mWeiboShareAPI.isWeiboAppSupportAPI()) {
            int apiVersion = mWeiboShareAPI.getWeiboAppSupportAPI();
            if (apiVersion >= 10351) {
                sendWeiboMessage(provider);
            } else {
                UIHelper.shortToast(R.string.sina_support_multi_share);
            }
        } else {
            UIHelper.shortToast(R.string.sina_support_api);
        }
    }

    /**
     * 第三方应用发送请求消息到微博，唤起微博分享界面。
     */
    private void sendWeiboMessage(IShareProvider provider) {
        // The bean comes from the provider's Weibo-specific builder, while the type decides which
        // objects fill the message. Web type sets mediaObject, image type sets textObject and
        // imageObject, and any other type leaves all three unset; the request is sent in every
        // case.
        ShareBean bean = provider.createSinaShareBean();
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        int type = provider.getShareType();
        if (type == IShareProvider.SHARE_CONTENT_TYPE_WEB) {
            WebpageObject mediaObject = new WebpageObject();
            // identify gets a fresh GUID from the SDK utility on each share.
            mediaObject.identify = Utility.generateGUID();
            mediaObject.title = bean.getTitle();
            mediaObject.description = bean.getSummary();

            // 过大的图片先缩成缩略图
            Bitmap bit = BitmapUtils.loadAvailBitmap(bean.getImagePath());
            if (Math.min(bit.getWidth(), bit.getHeight()) > THUMB_SIZE) {
                Bitmap tmp = BitmapUtils.getThumbBitmap(bit, THUMB_SIZE);
                mediaObject.setThumbImage(tmp);
            } else {
                mediaObject.setThumbImage(bit);
            }
            bit.recycle();
            mediaObject.actionUrl = bean.getTargetUrl();
            // defaultText is a fixed string, not taken from the bean.
            mediaObject.defaultText = "Webpage 默认文案";
            weiboMessage.mediaObject = mediaObject;

        } else if (type == IShareProvider.SHARE_CONTENT_TYPE_IMAGE) {
            // An empty or null summary adds no text object, so an image share may carry only the
            // image.
            String summary = bean.getSummary();
            if (!TextUtils.isEmpty(summary)) {
                TextObject textObject = new TextObject();
                textObject.text = summary;
                weiboMessage.textObject = textObject;
            }

            Bitmap bitmap = bean.getBitmap();
            // A bitmap in the bean that is present and not recycled takes precedence. The bean's
            // image path is the fallback, and if that is empty too the message has no image.
            if (bitmap != null && !bitmap.isRecycled()) {
                ImageObject imageObject = new ImageObject();
                imageObject.setImageObject(bitmap);
                weiboMessage.imageObject = imageObject;
            } else {
                String path = bean.getImagePath();
                if (!TextUtils.isEmpty(path)) {
                    ImageObject imageObject = new ImageObject();
                    imageObject.imagePath = path;
                    weiboMessage.imageObject = imageObject;
                }
            }
        }


        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        // The current time in milliseconds, as text, serves as the request's transaction id.
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = weiboMessage;
        mWeiboShareAPI.sendRequest(request);
    }



    ////////////////////qq/////////////////////////////////////////


    /**
     * 分享到qq
     */
    public void share2QQ(Context context, IShareProvider provider) {
        // Without a usable mobile QQ client only a toast is shown and nothing is sent.
        if (!SystemUtils.checkMobileQQ(context)) {
            UIHelper.shortToast(R.string.qq_support);
        } else {
            ShareBean bean = provider.createQzoneShareBean();
            // 5: 纯图片分享, 1: 图文分享
            int shareType;
            // Every type other than image, including web, is sent as image-and-text (1).
            if (provider.getShareType() == IShareProvider.SHARE_CONTENT_TYPE_IMAGE) {
                shareType = 5;
            } else {
                shareType = 1;
            }
            Bundle params = new Bundle();
            // Title, target URL and summary go only into image-and-text shares. Each is added only
            // when non-empty, so missing fields are left out rather than sent blank.
            if (shareType != 5) {
                if (!TextUtils.isEmpty(bean.getTitle()))
                    params.putString("title", bean.getTitle());
                if (!TextUtils.isEmpty(bean.getTargetUrl()))
                    params.putString("targetUrl", bean.getTargetUrl());
                if (!TextUtils.isEmpty(bean.getSummary()))
                    params.putString("summary", bean.getSummary());
            }
            // The same bean image path is sent as imageLocalUrl for pure image shares and as
            // imageUrl for image-and-text. Example: a web share with title, target URL and image
            // path but an empty summary yields title, targetUrl, imageUrl, appName, req_type 1 and
            // cflag 0.
            if (!TextUtils.isEmpty(bean.getImagePath())) {
                if (shareType == 5) {
                    params.putString("imageLocalUrl", bean.getImagePath());
                }else{
                    params.putString("imageUrl", bean.getImagePath());
                }
            }
            params.putString("appName", ResHelper.getString(R.string.app_name));
            params.putInt("req_type", shareType);
            params.putInt("cflag", 0);
            doShare2QQ(params);
        }
    }

    /**
     * QQ分享使用的监听器
     */
    private IUiListener mQQListener = new IUiListener() {
        // All three outcomes are only written to the log at error level under TAG; none reaches
        // the view.
        @Override
        public void onComplete(Object o) {
            Log.e(TAG, ResHelper.getString(R.string.qq_share_success));
        }

        @Override
        public void onError(UiError uiError) {
            // The failure text is followed directly by the SDK's error message.
            Log.e(TAG, ResHelper.getString(R.string.qq_share_fail) + uiError.errorMessage);
        }

        @Override
        public void onCancel() {
            Log.e(TAG, ResHelper.getString(R.string.qq_share_cancel));
        }
    };


    private void doShare2QQ(Bundle params) {
        // The share is launched from the activity current at call time, not from the context
        // passed to share2QQ.
        Activity activity = CCApplication.getCurrentActivity();
        mTencent.shareToQQ(activity, params, mQQListener);
    }


    ////////////////////////////////////////////////////////////////////////////////
    ///微信
    ////////////////////////////////////////////////////////////////////////////////


    /**
     * 分享至微信
     */
    public void share2Weixin(int wxScene, IShareProvider provider) {
        // An uninstalled client is checked first. The timeline restriction recorded by
        // register2Weixin blocks only WXSceneTimeline, so other scenes are sent even on an older
        // client.
        if (!mWXAPI.isWXAppInstalled()) {
            UIHelper.shortToast(R.string.weixin_not_install);
        } else if (wxScene == SendMessageToWX.Req.WXSceneTimeline && mNotSupportTimeline != 0) {
            // 不支持分享到朋友圈
            UIHelper.shortToast(mNotSupportTimeline);
        } else {
            ShareBean bean = provider.createWeixinShareBean();
            int type = provider.getShareType();
            // Image type sends the picture by its file path; every other type is sent as a web
            // page built from target URL, title and summary.
            if (type == IShareProvider.SHARE_CONTENT_TYPE_IMAGE) {
                WXImageObject imgObj = new WXImageObject();
                imgObj.setImagePath(bean.getImagePath());
                WXMediaMessage msg = new WXMediaMessage();
                msg.mediaObject = imgObj;
                msg.description = bean.getSummary();
                // The same path is decoded again here to build the thumbnail bytes attached to the
                // message.
                Bitmap bit = BitmapUtils.loadAvailBitmap(bean.getImagePath());
                if (Math.min(bit.getWidth(), bit.getHeight()) > THUMB_SIZE) {
                    Bitmap tmp = BitmapUtils.getThumbBitmap(bit, THUMB_SIZE);
                    msg.thumbData = BitmapUtils.bmpToByteArray(tmp, true);
                } else {
                    msg.thumbData = BitmapUtils.bmpToByteArray(bit, true);
                }
                bit.recycle();
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = String.valueOf(System.currentTimeMillis());
                req.message = msg;
                // The caller's scene, such as WXSceneTimeline, is passed through unchanged.
                req.scene = wxScene;
                mWXAPI.sendReq(req);
            } else {
                WXWebpageObject webObj = new WXWebpageObject();
                WXMediaMessage msg = new WXMediaMessage();
                // Unlike the image branch, this message also carries a title; the thumbnail still
                // comes from the bean's image path.
                webObj.webpageUrl = bean.getTargetUrl();
                msg.mediaObject = webObj;
                msg.description = bean.getSummary();
                msg.title = bean.getTitle();
                Bitmap bit = BitmapUtils.loadAvailBitmap(bean.getImagePath());
                if (Math.min(bit.getWidth(), bit.getHeight()) > THUMB_SIZE) {
                    Bitmap tmp = BitmapUtils.getThumbBitmap(bit, THUMB_SIZE);
                    msg.thumbData = BitmapUtils.bmpToByteArray(tmp, true);
                } else {
                    msg.thumbData = BitmapUtils.bmpToByteArray(bit, true);
                }
                bit.recycle();
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = String.valueOf(System.currentTimeMillis());
                req.message = msg;
                req.scene = wxScene;
                mWXAPI.sendReq(req);
            }
        }
    }



    @Override
    public void destroy() {
        super.destroy();
    }
}

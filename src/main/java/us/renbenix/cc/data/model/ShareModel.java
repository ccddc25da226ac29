/*
 * Sends share content to WeChat, Weibo and QQ through their SDKs, taking a per-platform ShareBean
 * and a share type from an IShareProvider. initPlatforms must run first: it stores the context and
 * creates the Weibo and Tencent API objects that the Weibo and QQ paths use. WeChat goes through
 * the static WXAPI from WeixinManager instead. Image shares first turn the bean's image into a
 * file path through getShareImagePath, off the main thread. A progress dialog, kept in
 * mProgressDialog, is shown when that work is subscribed and dismissed on error or completion.
 */
package us.renbenix.cc.data.model;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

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
import com.tencent.tauth.Tencent;
import com.tencent.utils.SystemUtils;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import us.renbenix.cc.R;
import us.renbenix.cc.bean.share.IShareProvider;
import us.renbenix.cc.bean.share.ShareBean;
import us.renbenix.cc.data.manager.WeixinManager;
import us.renbenix.cc.utils.BitmapUtil;
import us.renbenix.cc.utils.Logger;
import us.renbenix.cc.utils.helper.DialogHelper;
import us.renbenix.cc.utils.helper.ResHelper;
import us.renbenix.cc.utils.helper.UIHelper;
import us.renbenix.cc.wxapi.WXEntryActivity;

public class ShareModel {
    /**
     * One WeChat handle shared by every instance, read from WeixinManager when the class loads;
     * this class never registers it, only queries and sends through it.
     */
    private static final IWXAPI mWXAPI = WeixinManager.WXAPI;
    /**
     * A source image whose shorter side is above this is scaled with getThumbBitmap before use as
     * a thumbnail; e.g. 600x300 has shorter side 300, so it is scaled, while 120x400 has 120 and
     * is used as loaded.
     */
    private static final int THUMB_SIZE = 150;
    /**
     * Set only in initPlatforms; checkWeibo, share2Weibo and handleWeiboResponse dereference it,
     * so they need initPlatforms to have run.
     */
    private IWeiboShareAPI mWeiboShareAPI;
    /**
     * Set only in initPlatforms and used only by the QQ paths.
     */
    private Tencent mTencent;

    /**
     * Holds the most recently shown dialog; dismissProgressDialog sets it back to null after
     * dismissing.
     */
    private Dialog mProgressDialog;

    /**
     * Stored by initPlatforms and passed to BitmapUtil.getShareImagePath when image files are
     * prepared.
     */
    private Context mContext;

    /**
     * share2Weixin compares this with getWXAppSupportAPI() before a timeline share; a lower
     * reported value stops the share with a toast.
     */
    private static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;

    /**
     * The context must be a WXEntryActivity or the cast throws; that activity hosts both SDKs and
     * also serves as the Weibo response handler.
     */
    public void initPlatforms(Context context, Intent intent, boolean isFromWeibo) {
        mContext = context;
        WXEntryActivity activity = (WXEntryActivity) context;
        // 微博分享
        mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(activity, "YOUR_WEIBO_APP_KEY");
        // Comes after createWeiboAPI because handleWeiboResponse calls into mWeiboShareAPI, which
        // would still be null otherwise.
        if (isFromWeibo) {
            handleWeiboResponse(intent, activity);
        }

        // QQ
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", activity);
    }

    /**
     * Appends the current millisecond time to the type tag, e.g. "img" at time 12345 gives
     * "img12345", and a null type gives just "12345"; two calls with the same tag in the same
     * millisecond give equal ids.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * @param type WXSceneTimeline朋友圈 WXSceneSession好友会话
     */
    public void share2Weixin(final int type, IShareProvider shareProvider) {
        // Installation is tested before anything else, so no bean is built and no dialog shown
        // when WeChat is absent.
        if (!mWXAPI.isWXAppInstalled()) {
            UIHelper.shortToast(R.string.weixin_not_install);
            return;
        }

        // 判断当前版本是否支持分享到朋友圈
        if (type == SendMessageToWX.Req.WXSceneTimeline && mWXAPI.getWXAppSupportAPI() < TIMELINE_SUPPORTED_VERSION) {
            UIHelper.shortToast(R.string.weixin_timeline_support);
            return;
        }

        // The bean is built only after both checks pass; the image type takes the asynchronous
        // path and every other share type takes the webpage branch.
        final ShareBean bean = shareProvider.createWeixinShareBean();
        if (shareProvider.getShareType() == IShareProvider.SHARE_CONTENT_TYPE_IMAGE) {
            // onNext runs on the main thread because getShareImagePath observes there; the dialog
            // opens on subscribe and both the error and completion handlers close it.
            getShareImagePath(bean)
                    .doOnSubscribe(new Action0() {
                        @Override
                        public void call() {
                            showProgressDialog();
                        }
                    })
                    .subscribe(new Action1<String>() {
                                   @Override
                                   public void call(String filePath) {
                                       WXImageObject imageObject = new WXImageObject();
                                       // The message image is the prepared file, while the
                                       // thumbnail below is decoded from the bean's original image
                                       // path.
                                       imageObject.setImagePath(filePath);

                                       WXMediaMessage msg = new WXMediaMessage();
                                       msg.mediaObject = imageObject;

                                       msg.description = bean.getSummary();
                                       Bitmap bitmap = BitmapUtil.loadAvailBitmap(bean.getImagePath());
                                       int minLength = Math.min(bitmap.getWidth(), bitmap.getHeight());
                                       if (minLength > THUMB_SIZE) {
                                           msg.thumbData = BitmapUtil.bmpToByteArray(BitmapUtil.getThumbBitmap(bitmap, THUMB_SIZE), true);
                                       } else {
                                           msg.thumbData = BitmapUtil.bmpToByteArray(bitmap, true);
                                       }
                                       // The source bitmap is recycled only after its bytes have
                                       // been taken for thumbData.
                                       bitmap.recycle();

                                       SendMessageToWX.Req req = new SendMessageToWX.Req();
                                       // The tag separates image transactions ("img...") from
                                       // webpage ones ("webpage...").
                                       req.transaction = buildTransaction("img");
                                       req.message = msg;
                                       // The scene is the caller's type, the same value tested
                                       // against the timeline limit above.
                                       req.scene = type;
                                       mWXAPI.sendReq(req);
                                   }
                               },
                            new Action1<Throwable>() {
                                @Override
                                public void call(Throwable e) {
                                    // Reached when path preparation fails, such as an empty bean
                                    // image path; the user gets a toast, the dialog is closed and
                                    // the error is logged.
                                    UIHelper.shortToast(R.string.share_error);
                                    dismissProgressDialog();
                                    Logger.f(e);
                                }
                            },
                            new Action0() {
                                @Override
                                public void call() {
                                    dismissProgressDialog();
                                }
                            });
        } else {
            // Runs on the calling thread with no progress dialog; only the thumbnail needs
            // decoding here.
            WXWebpageObject webObject = new WXWebpageObject();
            WXMediaMessage wxMsg = new WXMediaMessage();

            webObject.webpageUrl = bean.getTargetUrl();
            wxMsg.mediaObject = webObject;

            wxMsg.description = bean.getSummary();
            wxMsg.title = bean.getTitle();

            Bitmap bitmap = BitmapUtil.loadAvailBitmap(bean.getImagePath());
            int minLength = Math.min(bitmap.getWidth(), bitmap.getHeight());
            if (minLength > THUMB_SIZE) {
                wxMsg.thumbData = BitmapUtil.bmpToByteArray(BitmapUtil.getThumbBitmap(bitmap, THUMB_SIZE), true);
            } else {
                wxMsg.thumbData = BitmapUtil.bmpToByteArray(bitmap, true);
            }
            bitmap.recycle();

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("webpage");
            req.message = wxMsg;
            req.scene = type;
            mWXAPI.sendReq(req);
        }
    }

    /**
     * Emits the file path BitmapUtil.getShareImagePath builds from the context, the bean's image
     * path and its user name. The work runs on the computation scheduler and results arrive on the
     * main thread, so subscribers may touch dialogs and views. Nothing runs until subscribed, and
     * each subscription redoes the work.
     */
    private Observable<String> getShareImagePath(final ShareBean bean) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                try {
                    String imagePath = bean.getImagePath();
                    // An empty or null image path is raised here so it reaches subscribers through
                    // onError like any other failure in the block.
                    if (TextUtils.isEmpty(imagePath)) {
                        throw new IllegalArgumentException("the arguments is wrong!");
                    }
                    subscriber.onNext(BitmapUtil.getShareImagePath(mContext, imagePath, bean.getUserName()));
                } catch (Exception e) {
                    subscriber.onError(e);
                    e.printStackTrace();
                } finally {
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns true only when Weibo is installed, reports API support and that support level is at
     * least 10351; only the installed-but-unsupported case shows a toast, the other failures
     * return false silently.
     */
    public boolean checkWeibo() {
        boolean enable = false;
        // Registration runs on every check, before the installation test, so every share2Weibo
        // call registers first.
        mWeiboShareAPI.registerApp();
        if (mWeiboShareAPI.isWeiboAppInstalled()) {
            if (mWeiboShareAPI.isWeiboAppSupportAPI()) {
                int supportApi = mWeiboShareAPI.getWeiboAppSupportAPI();
                if (supportApi >= 10351) {
                    enable = true;
                }
            } else {
                UIHelper.shortToast(R.string.sina_support_api);
            }
        }
        return enable;
    }

    /**
     * Handles only the web and image share types; any other type passes the checks and then sends
     * nothing.
     */
    public void share2Weibo(IShareProvider iProvider) {
        if (!checkWeibo()) {
            return;
        }
        final ShareBean bean = iProvider.createSinaShareBean();
        int type = iProvider.getShareType();
        if (type == IShareProvider.SHARE_CONTENT_TYPE_WEB) {
            WeiboMultiMessage weiboMessage = new WeiboMultiMessage();// 初始化微博的分享消息
            // 用WebpageObject对象来表示要分享的webpage类型微博消息
            WebpageObject webObject = new WebpageObject();
            webObject.identify = Utility.generateGUID();// 用utility生成的GUID
            webObject.title = bean.getTitle();
            webObject.description = bean.getSummary();

            // Same thumbnail rule as WeChat, but the Bitmap itself is handed over, so the source
            // is recycled only when a scaled copy replaced it; in the small case bmp is the
            // thumbnail and must stay alive.
            Bitmap bmp = BitmapUtil.loadAvailBitmap(bean.getImagePath());
            int minLength = Math.min(bmp.getWidth(), bmp.getHeight());
            if (minLength > THUMB_SIZE) {
                webObject.setThumbImage(BitmapUtil.getThumbBitmap(bmp, THUMB_SIZE));
                bmp.recycle();
            } else {
                webObject.setThumbImage(bmp);
            }
            webObject.actionUrl = bean.getTargetUrl();
            webObject.defaultText = ResHelper.getString(R.string.web_default_page_text);
            weiboMessage.mediaObject = webObject;
            // 发送
            SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
            // Weibo transactions are the bare millisecond time, with no type tag.
            request.transaction = String.valueOf(System.currentTimeMillis());
            request.multiMessage = weiboMessage;
            mWeiboShareAPI.sendRequest(request);
        } else if (type == IShareProvider.SHARE_CONTENT_TYPE_IMAGE) {
            getShareImagePath(bean)
                    .doOnSubscribe(new Action0() {
                        @Override
                        public void call() {
                            showProgressDialog();
                        }
                    })
                    .subscribe(new Action1<String>() {
                                   @Override
                                   public void call(String filePath) {
                                       // An empty path returns without sending; the completion
                                       // handler still closes the dialog.
                                       if (TextUtils.isEmpty(filePath)) {
                                           return;
                                       }
                                       WeiboMultiMessage weiboMessage = new WeiboMultiMessage();// 初始化微博的分享消息
                                       String contentText = bean.getSummary();
                                       // A text object is attached only for a non-empty summary;
                                       // the image object is always attached.
                                       if (!TextUtils.isEmpty(contentText)) {
                                           TextObject textObject = new TextObject();
                                           textObject.text = contentText;
                                           weiboMessage.textObject = textObject;
                                       }

                                       ImageObject imageObject = new ImageObject();
                                       imageObject.imagePath = filePath;

                                       weiboMessage.imageObject = imageObject;
                                       // 发送
                                       SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
                                       request.transaction = String.valueOf(System.currentTimeMillis());
                                       request.multiMessage = weiboMessage;
                                       mWeiboShareAPI.sendRequest(request);
                                   }
                               },
                            new Action1<Throwable>() {
                                @Override
                                public void call(Throwable e) {
                                    // Same handling as the WeChat image path: toast, close the
                                    // dialog, log.
                                    UIHelper.shortToast(R.string.share_error);
                                    dismissProgressDialog();
                                    Logger.e(e);
                                }
                            },
                            new Action0() {
                                @Override
                                public void call() {
                                    dismissProgressDialog();
                                }
                            });
        }
    }

    /******************************** QQ share methods start ********************************/

    public void share2QQ(Context context, IShareProvider shareProvider) {
        // The context must be a WXEntryActivity; it is passed to shareToQQ both as the host and as
        // the listener.
        WXEntryActivity activity = (WXEntryActivity) context;
        // 1. 检查QQ是否安装
        if (!SystemUtils.checkMobileQQ(context)) {
            UIHelper.shortToast(R.string.qq_support);
            return;
        }

        ShareBean bean = shareProvider.createQzoneShareBean();
        // The route depends on whether the bean has an image path, not on the share type: no path
        // goes to the synchronous shareWeb2QQ, otherwise the file is prepared first in
        // shareImage2QQ.
        if (TextUtils.isEmpty(bean.getImagePath())) {
            shareWeb2QQ(activity, bean, shareProvider.getShareType());
        } else {
            shareImage2QQ(activity, bean, shareProvider.getShareType());
        }
    }

    /**
     * Builds the QQ parameter Bundle: title, targetUrl and summary only for non-image types and
     * only when non-empty, while appName, req_type and cflag are always set.
     */
    private void shareWeb2QQ(final WXEntryActivity activity, ShareBean bean, int type) {
        // 5: image share, 1: default share
        int shareType = (type == IShareProvider.SHARE_CONTENT_TYPE_IMAGE) ? 5 : 1;
        Bundle params = new Bundle();
        if (shareType != 5) {
            if (!TextUtils.isEmpty(bean.getTitle())) {
                params.putString("title", bean.getTitle());  //分享的标题
            }
            if (!TextUtils.isEmpty(bean.getTargetUrl())) {
                params.putString("targetUrl", bean.getTargetUrl());  //分享的链接
            }
            if (!TextUtils.isEmpty(bean.getSummary())) {
                params.putString("summary", bean.getSummary());//分享的摘要
            }
        }
        params.putString("appName", ResHelper.getString(R.string.app_name));
        params.putInt("req_type", shareType);  //分享内容类型
        params.putInt("cflag", 0);
        mTencent.shareToQQ(activity, params, activity);
    }

    /**
     * Builds the same Bundle as shareWeb2QQ after the file path is ready, then adds the prepared
     * path under "imageLocalUrl" for the image type or "imageUrl" otherwise.
     */
    private void shareImage2QQ(final WXEntryActivity activity, final ShareBean bean, final int type) {
        getShareImagePath(bean)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showProgressDialog();
                    }
                })
                .subscribe(new Action1<String>() {
                               @Override
                               public void call(String filePath) {
                                   // 5: image share, 1: default share
                                   int shareType = (type == IShareProvider.SHARE_CONTENT_TYPE_IMAGE) ? 5 : 1;
                                   Bundle params = new Bundle();
                                   if (shareType != 5) {
                                       if (!TextUtils.isEmpty(bean.getTitle())) {
                                           params.putString("title", bean.getTitle());  //分享的标题
                                       }
                                       if (!TextUtils.isEmpty(bean.getTargetUrl())) {
                                           params.putString("targetUrl", bean.getTargetUrl());  //分享的链接
                                       }
                                       if (!TextUtils.isEmpty(bean.getSummary())) {
                                           params.putString("summary", bean.getSummary());//分享的摘要
                                       }
                                   }
                                   // Tests the bean's original path, which share2QQ has already
                                   // found non-empty before routing here.
                                   if (!TextUtils.isEmpty(bean.getImagePath())) {
                                       if (shareType == 5) {
                                           params.putString("imageLocalUrl", filePath);
                                       } else {
                                           params.putString("imageUrl", filePath);  //分享图片的URL或者本地路径
                                       }
                                   }
                                   params.putString("appName", ResHelper.getString(R.string.app_name));
                                   params.putInt("req_type", shareType);  //分享内容类型
                                   params.putInt("cflag", 0);
                                   // Runs on the main thread, as getShareImagePath observes there.
                                   mTencent.shareToQQ(activity, params, activity);
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable e) {
                                UIHelper.shortToast(R.string.share_error);
                                dismissProgressDialog();
                                Logger.f(e);
                            }
                        },
                        new Action0() {
                            @Override
                            public void call() {
                                dismissProgressDialog();
                            }
                        });
    }

    /******************************** QQ share methods end ********************************/

    public void showProgressDialog() {
        // Creates and shows a new progress dialog on every call, replacing the stored reference.
        mProgressDialog = DialogHelper.create(DialogHelper.TYPE_PROGRESS)
                .progressText(ResHelper.getString(R.string.share_render_picture))
                .show();
    }

    /**
     * Skips the dismiss when there is no dialog or it is no longer showing, so the error and
     * completion handlers can both call it.
     */
    public void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    /**
     * A null intent is ignored; otherwise the Weibo API passes the result from the intent to the
     * given handler.
     */
    public void handleWeiboResponse(Intent intent, IWeiboHandler.Response response) {
        if (intent != null) {
            mWeiboShareAPI.handleWeiboResponse(intent, response);
        }
    }

}

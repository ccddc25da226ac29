/*
 * Turns numeric status codes from the server into user-facing strings from the app's resources.
 * getServerStatusErrorMessage returns null for a code it does not list, so callers can tell a
 * match from a miss. getCCServerStatusErrorMessage always returns text, falling back to the
 * network error string. The two tables only partly overlap, and one code can give different text
 * in each: 10622 maps to status_errorcode10513 in the first and to error_nickname_has_existed in
 * the second. Strings come from the Context's Resources, so they follow the device locale.
 */
package us.renbenix.cc.user.module;

import android.content.Context;
import android.content.res.Resources;

import us.renbenix.cc.R;

/**
 * 服务端业务错误码和文案
 */
public class StatusErrorCodeMessage {

    /**
     * Private, so the class is used only through its static methods; it holds no instance state.
     */
    private StatusErrorCodeMessage() {

    }

    /**
     * 服务端错误码的翻译
     * 未匹配的错误码返回null。
     */
    public static String getServerStatusErrorMessage(Context activity, int errorCode) {

        // The Context must be non-null, since getResources runs before any code is checked, even
        // for codes that end up unmatched.
        final Resources res = activity.getResources();
        String message = null;
        switch (errorCode) {
            // 200 still yields a message: the method returns text for any listed code and does not
            // filter out success codes.
            case 200:
                message = res.getString(R.string.status_errorcode200);
                break;
            case 401:
                message = res.getString(R.string.status_errorcode401);
                break;
            case 420:
                message = res.getString(R.string.status_errorcode420);
                break;
            case 500:
                // 500 shares the generic tip_network_error string instead of a code-specific one.
                message = res.getString(R.string.tip_network_error);
                break;
            case 10000:
                message = res.getString(R.string.status_errorcode10000);
                break;
            case 10001:
                message = res.getString(R.string.status_errorcode10001);
                break;
            case 10002:
                message = res.getString(R.string.status_errorcode10002);
                break;
            case 10003:
                message = res.getString(R.string.status_errorcode10003);
                break;
            case 10004:
                message = res.getString(R.string.status_errorcode10004);
                break;
            case 10005:
                message = res.getString(R.string.status_errorcode10005);
                break;
            case 10006:
                message = res.getString(R.string.status_errorcode10006);
                break;
            case 10007:
                message = res.getString(R.string.status_errorcode10007);
                break;
            case 10008:
                message = res.getString(R.string.status_errorcode10008);
                break;
            case 10009:
                message = res.getString(R.string.status_errorcode10009);
                break;
            case 10010:
                message = res.getString(R.string.status_errorcode10010);
                break;
            case 10011:
                message = res.getString(R.string.status_errorcode10011);
                break;
            case 10012:
                message = res.getString(R.string.status_errorcode10012);
                break;
            case 10013:
                message = res.getString(R.string.status_errorcode10013);
                break;
            // 10500 and 10501, like several codes below, map to tip_network_error. To give one of
            // them its own text, change only its case.
            case 10500:
                message = res.getString(R.string.tip_network_error);
                break;
            case 10501:
                message = res.getString(R.string.tip_network_error);
                break;
            case 10510:
                message = res.getString(R.string.status_errorcode10510);
                break;
            case 10511:
                message = res.getString(R.string.status_errorcode10511);
                break;
            case 10512:
                message = res.getString(R.string.status_errorcode10512);
                break;
            // 10513 and 10622 fall through to one string; 10622 gets separate text only in
            // getCCServerStatusErrorMessage.
            case 10513:
            case 10622:
                message = res.getString(R.string.status_errorcode10513);
                break;
            // 10514 through 10517 all give the network error text.
            case 10514:
                message = res.getString(R.string.tip_network_error);
                break;
            case 10515:
                message = res.getString(R.string.tip_network_error);
                break;
            case 10516:
                message = res.getString(R.string.tip_network_error);
                break;
            case 10517:
                message = res.getString(R.string.tip_network_error);
                break;
            case 10518:
                message = res.getString(R.string.status_errorcode10518);
                break;
            case 10519:
                message = res.getString(R.string.status_errorcode10519);
                break;
            case 10520:
                message = res.getString(R.string.status_errorcode10520);
                break;
            case 10521:
                message = res.getString(R.string.status_errorcode10521);
                break;
            case 10522:
                message = res.getString(R.string.status_errorcode10522);
                break;
            // 10523 has no case, so it reaches default and returns null, while 10524 and 10525
            // have their own strings.
            case 10524:
                message = res.getString(R.string.status_errorcode10524);
                break;
            case 10525:
                message = res.getString(R.string.status_errorcode10525);
                break;
            // 10530 through 10534 all give the network error text.
            case 10530:
                message = res.getString(R.string.tip_network_error);
                break;
            case 10531:
                message = res.getString(R.string.tip_network_error);
                break;
            case 10532:
                message = res.getString(R.string.tip_network_error);
                break;
            case 10533:
                message = res.getString(R.string.tip_network_error);
                break;
            case 10534:
                message = res.getString(R.string.tip_network_error);
                break;
            case 10535:
                message = res.getString(R.string.status_errorcode10535);
                break;
            case 10536:
                message = res.getString(R.string.status_errorcode10536);
                break;
            case 10537:
                message = res.getString(R.string.status_errorcode10537);
                break;
            case 10538:
                message = res.getString(R.string.status_errorcode10538);
                break;
            case 10539:
                message = res.getString(R.string.status_errorcode10539);
                break;
            case 10540:
                message = res.getString(R.string.status_errorcode10540);
                break;
            case 10541:
                message = res.getString(R.string.status_errorcode10541);
                break;
            case 10542:
                message = res.getString(R.string.status_errorcode10542);
                break;
            // 10658 and 10659 are the highest codes this table maps. Anything unlisted returns
            // null, including codes that only the other method knows, such as 10623.
            case 10658:
                message = res.getString(R.string.status_errorcode10658);
                break;
            case 10659:
                message = res.getString(R.string.status_errorcode10659);
                break;
            // An unmatched code leaves message null, and the caller has to supply its own text for
            // that case.
            default:
                break;
        }
        return message;
    }

    /**
     * cc服务端错误码的翻译
     * 未匹配的错误码返回网络错误文案。
     */
    public static String getCCServerStatusErrorMessage(Context context, int errorCode) {

        // As in the method above, the Context must be non-null, because its Resources are read
        // before the switch.
        final Resources res = context.getResources();
        // Null here means no case has matched yet; the check after the switch replaces it.
        String message = null;
        switch (errorCode) {
            // 200, 401 and 420 map to the same strings as in getServerStatusErrorMessage.
            case 200:
                message = res.getString(R.string.status_errorcode200);
                break;
            case 401:
                message = res.getString(R.string.status_errorcode401);
                break;
            case 420:
                message = res.getString(R.string.status_errorcode420);
                break;
            case 500://服务端内部错误
                message = res.getString(R.string.tip_network_error);
                break;
            case 10622: //昵称已被占用
                message = res.getString(R.string.error_nickname_has_existed);
                break;
            case 10623: //昵称非法
                message = res.getString(R.string.error_nickname_invaild);
                break;
            case 10624: //头像非法
                message = res.getString(R.string.error_avatar);
                break;
            case 10625: //个性签名非法
                message = res.getString(R.string.error_signature_invaild);
                break;
            case 10626: //邮箱/手机已经被别人绑定
                message = res.getString(R.string.error_has_band);
                break;
            case 10630: //拉取关注列表失败
                message = res.getString(R.string.error_get_follow_list_failed);
                break;
            case 10631: //获取用户信息失败
                message = res.getString(R.string.error_get_user_info_failed);
                break;
            case 10632: //获取相册信息失败
                message = res.getString(R.string.error_get_album_info_failed);
                break;
            case 10633: //获取照片信息失败
                message = res.getString(R.string.error_get_photo_info_failed);
                break;
            case 10634: //获取话题信息失败
                message = res.getString(R.string.error_get_topic_info_failed);
                break;
            // 10640 and 10641 map to the same error_album_had_disband string.
            case 10640: //相册已解散
                message = res.getString(R.string.error_album_had_disband);
                break;
            case 10641: //相册已解散
                message = res.getString(R.string.error_album_had_disband);
                break;
            case 10642: //已经申请加入相册
                message = res.getString(R.string.error_album_had_applyed);
                break;
            case 10643: //相册申请加入备注过长
                message = res.getString(R.string.error_remark_too_long);
                break;
            // These last codes have six digits, unlike the five-digit ones above; keep the exact
            // value when adding cases nearby.
            case 100560: //相册已被删除
                message = res.getString(R.string.error_album_has_deleted);
                break;
            case 100567: //照片已被删除
                message = res.getString(R.string.error_photo_has_deleted);
                break;
            case 100570: //相册已经存在
                message = res.getString(R.string.error_album_existed);
                break;
            // Leaves message null so the fallback below supplies the text.
            default:
                break;
        }

        // Any code without a case, such as 10000 or 10513, ends up as tip_network_error, so
        // callers of this method always receive text.
        if (message == null) {
            message = res.getString(R.string.tip_network_error);
        }

        return message;
    }

}

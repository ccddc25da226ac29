package us.renbenix.cc.sdk.api.user;

import us.renbenix.cc.sdk.api.CCApiCallback;
import us.renbenix.cc.sdk.model.inform.CCInformBean;

/**
 * 举报回调
 */
public interface CCInformCallback extends CCApiCallback<Void> {

    /**
     * 操作成功时回调此方法
     *
     * @param informBean 详细信息
     */
    void informResult(CCInformBean informBean);
}

/*
 * Sends the password-reset email: parsing is handed to CCUserBaseRequest, while the data and
 * parameter hooks both return null.
 */
package us.renbenix.cc.sdk.api.user;

import android.os.Bundle;

import us.renbenix.cc.sdk.api.CCUserBaseRequest;
import us.renbenix.cc.sdk.model.CCBean;
import us.renbenix.cc.sdk.model.user.CCUser;

/**
 * Email找回密码：发送修改密码邮件
 */
class EmailFindPassword extends CCUserBaseRequest {
    @Override
    protected void paramValidCheck(Bundle params) throws IllegalArgumentException {
    }

    @Override
    protected Bundle getResultParam(CCBean bean) {
        return null;
    }

    @Override
    protected CCUser getResultData(CCBean bean) {
        // Null whatever the parsed bean holds.
        return null;
    }

    @Override
    protected CCBean parse(String jsonString, double serverTime) {
        return super.parse(jsonString, serverTime);
    }
}

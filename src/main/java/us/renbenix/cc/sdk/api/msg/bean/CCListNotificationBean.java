/*
 * Holds a list of CCNotification items under the field name message, with isValid accepting every
 * instance.
 */
package us.renbenix.cc.sdk.api.msg.bean;

import java.util.List;

import us.renbenix.cc.sdk.model.CCBean;
import us.renbenix.cc.sdk.model.msg.CCNotification;

public class CCListNotificationBean extends CCBean<CCListNotificationBean> {
    private List<CCNotification> message;

    public List<CCNotification> getMessage() {
        return message;
    }

    public void setMessage(List<CCNotification> message) {
        this.message = message;
    }


    @Override
    protected boolean isValid(CCListNotificationBean bean) {
        return true;
    }

}

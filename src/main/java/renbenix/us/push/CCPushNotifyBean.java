/*
 * Carries the message text of a notify payload as push data.
 */
package renbenix.us.push;

public class CCPushNotifyBean implements PushDataBean {
	public String msg;
	
	@Override
	public String toString() {
		return "CCPushNotifyBean{" +
                "msg='" + msg + '\'' +
                '}';
	}
}

/*
 * Receives a broadcast and takes no action in onReceive, so delivering it has no effect.
 */
package renbenix.us.feedback.feedback.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class LoginSuccessReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}

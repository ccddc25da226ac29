/*
 * Receives internal broadcasts and calls MixManager.exit when the action is ACTION_EXIT; every
 * other action, including ACTION_EDIT, does nothing here.
 */
package us.renbenix.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import us.renbenix.MixManager;

public class MixInternalReceiver extends BroadcastReceiver {
    public static final String ACTION_EXIT = "us.renbenix.receiver.mix.exit";
    public static final String ACTION_EDIT = "us.renbenix.receiver.mix.edit";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ACTION_EXIT.equals(intent.getAction())) {
            MixManager.exit();
        }
    }
}

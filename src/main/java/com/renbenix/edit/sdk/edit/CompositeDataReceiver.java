/*
 * Relays composite-effect broadcasts to one observer. registerCallback builds an IntentFilter from
 * a bitmask of EVENT_* flags, registers this receiver on the given context and stores the
 * observer, and onReceive hands each matching Intent to it. notifyDataChange is the sending side.
 * unregisterCallback has to use the same context that registered, as Android requires.
 */
package com.renbenix.edit.sdk.edit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * 类 名 称：CompositeDataReceiver <br>
 * 功 能 描 述：BroadcastReceiver for receive composite state change
 * <p/>
 */
public class CompositeDataReceiver extends BroadcastReceiver {

    /**
     * 通知特效创建完成
     */
    public static final int EVENT_UPDATE_COMPOSITE_EFFECT = 0x01;
    /**
     * 通知使用某个特效
     */
    public static final int EVENT_USE_COMPOSITE_EFFECT = 0x02;

    /**
     * 对应上述两个常量
     */
    public static final String ACTION_UPDATE_COMPOSITE_EFFECT = "update_composite_effect";
    public static final String ACTION_USE_COMPOSITE_EFFECT = "use_composite_effect";

    private ICompositeDataObserver mObserver;
    
    @Override
    public void onReceive(Context context, Intent intent) {
        // The null check keeps a broadcast that arrives with no observer stored from throwing.
        if(mObserver != null) {
            mObserver.onCompositeDataReceived(intent);
        }
    }
    
    /**
     * cases is a bitmask: 0x03 subscribes to both actions, 0x01 only to the update action, and 0
     * registers a filter with no actions, so nothing is delivered.
     */
    public void registerCallback(Context context, int cases, ICompositeDataObserver observer) {
        IntentFilter filter = new IntentFilter();
        if((cases & EVENT_UPDATE_COMPOSITE_EFFECT) != 0) {
            filter.addAction(ACTION_UPDATE_COMPOSITE_EFFECT);
        }
        if((cases & EVENT_USE_COMPOSITE_EFFECT) != 0) {
            filter.addAction(ACTION_USE_COMPOSITE_EFFECT);
        }
        context.registerReceiver(this, filter);
        mObserver = observer;
    }
    
    public void unregisterCallback(Context context) {
        context.unregisterReceiver(this);
    }
    
    /**
     * Sends one broadcast for each set flag, so 0x03 sends two Intents, update first; each Intent
     * carries only its action and no extras.
     */
    public static void notifyDataChange(Context context, int cases, Object... param) {
        if((cases & EVENT_UPDATE_COMPOSITE_EFFECT) != 0) {
            Intent intent = new Intent();
            intent.setAction(ACTION_UPDATE_COMPOSITE_EFFECT);
            context.sendBroadcast(intent);
        }
        if((cases & EVENT_USE_COMPOSITE_EFFECT) != 0) {
            Intent intent = new Intent();
            intent.setAction(ACTION_USE_COMPOSITE_EFFECT);
            context.sendBroadcast(intent);
        }
    }

    public interface ICompositeDataObserver {

        public void onCompositeDataReceived(Intent intent);
    }
}

/*
 * Process-wide helper that packs a command, its Bundle and the immediate flag into an explicit
 * start intent for CCService. CCService's onStartCommand reads back the same three extras.
 */
package us.renbenix.cc.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class CCServiceManager {
    private static final CCServiceManager CC_SERVICE_MANAGER = new CCServiceManager();

    public static CCServiceManager instance() {
        return CC_SERVICE_MANAGER;
    }

    public void post(Context context, int cmd, Bundle param, boolean isImmediate) {
        Intent intent = new Intent(context, CCService.class);
        intent.putExtra(Constants.PARAM_CMD, cmd);
        intent.putExtra(Constants.PARAM_DATA, param);
        intent.putExtra(Constants.PARAM_IMMEDIATE, isImmediate);
        context.startService(intent);
    }
}

/*
 * Parses a server error body as JSON into a Fault and reads its status, either returned as a raw
 * code or turned into a message by StatusErrorCodeMessage with the given Context. Malformed JSON
 * is swallowed and handled like no fault.
 */
package us.renbenix.cc.utils.helper;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import us.renbenix.cc.sdk.exception.Fault;
import us.renbenix.cc.user.module.StatusErrorCodeMessage;

public class ErrorUtils {
    /**
     * Returns null when no Fault comes out of the body; otherwise the message looked up for its
     * status.
     */
    public static String processUserRequestError(String error, Context context) {
        String message = null;
        Gson gson = new Gson();
        Fault fault = null;
        try {
            fault = gson.fromJson(error, Fault.class);
        } catch (JsonSyntaxException e) {
            fault = null;
        }

        if (fault != null) {
            int s = fault.status;

            message = StatusErrorCodeMessage.getCCServerStatusErrorMessage(context, s);
        }
        return message;
    }

    /**
     * Returns 0 when no Fault comes out of the body, so 0 doubles as the no-fault result.
     */
    public static int processUserRequestError(String error) {
        int errorCode = 0;
        Gson gson = new Gson();
        Fault fault = null;
        try {
            fault = gson.fromJson(error, Fault.class);
        } catch (JsonSyntaxException e) {
            fault = null;
        }

        if (fault != null) {
            errorCode = fault.status;
        }
        return errorCode;
    }
}

/*
 * Holds one Volley RequestQueue built on the application context. init must run first, because
 * getRequestQueue throws IllegalStateException until then.
 */
package us.renbenix.cc.data.manager;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class VolleyManager {

    private static RequestQueue sRequestQueue;

    public static void init(Context context) {
        sRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    public static RequestQueue getRequestQueue() {
        if (sRequestQueue != null) {
            return sRequestQueue;
        } else {
            throw new IllegalStateException("The queue is not initialized!");
        }
    }
}

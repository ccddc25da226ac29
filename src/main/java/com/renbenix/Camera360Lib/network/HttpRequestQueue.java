package com.renbenix.Camera360Lib.network;

import com.android.volley.RequestQueue;

/**
 * Holds the app's one Volley queue: the application sets it at start, requests are added to it
 * and screens cancel theirs by tag when they close.
 */
public final class HttpRequestQueue {

    private static volatile RequestQueue sQueue;

    private HttpRequestQueue() {
    }

    /**
     * @return the queue, or null until setInstance has been called
     */
    public static RequestQueue getInstance() {
        return sQueue;
    }

    public static void setInstance(RequestQueue queue) {
        sQueue = queue;
    }
}

/*
 * Owns the one shared Volley RequestQueue and sets up state for the whole app. initialize stores
 * the context, initializes AppPreferences, creates the queue if it does not exist yet and returns
 * AppInitializer's result. getRequestQueue hands out that shared queue.
 */
package com.melvero.lottorefueling.integration;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.melvero.lottorefueling.AppInitializer;

public class RequestQueueManager {
    private static RequestQueueManager instance = null;
    private Context context = null;
    private RequestQueue requestQueue = null;

    public static RequestQueueManager getInstance() {
        // Checking twice, with creation under the class lock, gives one manager even when first
        // calls happen at the same time.
        if (instance == null) {
            synchronized (RequestQueueManager.class) {
                if (instance == null) {
                    instance = new RequestQueueManager();
                }
            }
        }
        return instance;
    }

    public boolean initialize(Context context) {
        this.context = context;
        AppPreferences.getInstance().initialize(context);
        if (this.requestQueue == null) {
            this.requestQueue = Volley.newRequestQueue(context);
        }
        return AppInitializer.getInstance().init(context);
    }

    /**
     * Releases AppInitializer only; the queue and the stored context stay in place.
     */
    public void release() {
        AppInitializer.getInstance().release();
    }

    public RequestQueue getRequestQueue() {
        if (this.requestQueue == null) {
            // Before initialize runs, context is still null, so a queue built lazily here has no
            // context to use.
            this.requestQueue = Volley.newRequestQueue(this.context);
        }
        return this.requestQueue;
    }
}

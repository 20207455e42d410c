/*
 * Brings app-wide state up and down. init gives OilOrderManager the context first and then loads
 * the saved user, returning loadSavedUser's answer unchanged so the caller can branch on it.
 * release empties the shared Volley request queue.
 */
package com.melvero.lottorefueling;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.melvero.lottorefueling.drawerlayout.user.UserManager;
import com.melvero.lottorefueling.integration.RequestQueueManager;
import com.melvero.lottorefueling.orderpay.OilOrderManager;

/**
 * Readies the parts that keep state for the whole run: the saved user and the order manager's
 * context. release cancels the requests still waiting in the shared queue.
 */
public class AppInitializer {
    private static AppInitializer instance = null;

    public static AppInitializer getInstance() {
        if (instance == null) {
            instance = new AppInitializer();
        }
        return instance;
    }

    public boolean init(Context context) {
        OilOrderManager.getInstance().initContext(context);
        return UserManager.getInstance().loadSavedUser(context);
    }

    public void release() {
        // The filter accepts every request, so cancelAll drops all pending requests whatever their
        // tag, and Volley delivers no response to a cancelled request's listener.
        RequestQueueManager.getInstance().getRequestQueue().cancelAll(new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(Request<?> request) {
                return true;
            }
        });
    }
}

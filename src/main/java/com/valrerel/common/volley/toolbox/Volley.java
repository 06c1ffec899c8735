/*
 * Each call makes a separate RequestQueue, though all of them share one static thread pool.
 */
package com.valrerel.common.volley.toolbox;

import android.content.Context;

import com.valrerel.common.volley.RequestQueue;

public class Volley {

    public static RequestQueue newRequestQueue(Context context) {
        return new RequestQueue();
    }
}

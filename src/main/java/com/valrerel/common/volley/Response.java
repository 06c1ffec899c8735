/*
 * Holds the two callback types a request reports through.
 */
package com.valrerel.common.volley;

/**
 * 回调接口；key 是请求时传入的相对路径。
 */
public class Response<T> {

    public interface Listener<T> {
        void onResponse(String key, T response);
    }

    public interface ErrorListener {
        void onErrorResponse(String key, VolleyError error);
    }
}

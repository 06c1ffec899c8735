/*
 * Wraps either a message or a cause; RequestQueue wraps every other exception with the cause form.
 */
package com.valrerel.common.volley;

/**
 * 请求失败：网络异常、超时或服务器返回非 2xx。
 */
public class VolleyError extends Exception {

    public VolleyError(String message) {
        super(message);
    }

    public VolleyError(Throwable cause) {
        super(cause);
    }
}

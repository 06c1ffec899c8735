package com.valrerel.common.volley;

/**
 * 请求失败：网络异常、超时或服务器返回非 2xx（statusCode 为 HTTP 状态码，没有响应时为 0）。
 */
public class VolleyError extends Exception {

    public final int statusCode;

    public VolleyError(String message) {
        this(message, 0);
    }

    public VolleyError(String message, int statusCode) {
        super(message);
        this.statusCode = statusCode;
    }

    public VolleyError(Throwable cause) {
        super(cause);
        statusCode = 0;
    }
}

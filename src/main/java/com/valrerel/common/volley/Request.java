/*
 * Describes one POST call: a relative path that is also the callback key, a form body built from
 * getParams, a timeout policy and a cancel flag. RequestQueue builds the body, then parses the
 * reply with parseResponse on a worker thread, and calls deliverResponse or deliverError on the
 * main thread unless the request was canceled.
 */
package com.valrerel.common.volley;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 一个 POST 请求：相对路径 url（也是回调里的 key）、参数和回调。
 */
public abstract class Request<T> {

    public interface Method {
        int POST = 1;
    }

    private final String url;
    private final Response.Listener<T> listener;
    private final Response.ErrorListener errorListener;
    /**
     * Ten seconds unless setRetryPolicy changes it before the request runs.
     */
    private RetryPolicy retryPolicy = new DefaultRetryPolicy(10000, 0, 1f);
    /**
     * Volatile because cancel and the delivery check may run on different threads.
     */
    private volatile boolean canceled;

    public Request(int method, String url, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        this.url = url;
        this.listener = listener;
        this.errorListener = errorListener;
    }

    public String getUrl() {
        return url;
    }

    public Request<?> setRetryPolicy(RetryPolicy retryPolicy) {
        this.retryPolicy = retryPolicy;
        return this;
    }

    public RetryPolicy getRetryPolicy() {
        return retryPolicy;
    }

    // 取消后不再回调
    public void cancel() {
        canceled = true;
    }

    public boolean isCanceled() {
        return canceled;
    }

    // 表单参数，子类覆盖
    protected Map<String, String> getParams() throws AuthFailureError {
        return null;
    }

    public String getBodyContentType() {
        return "application/x-www-form-urlencoded; charset=UTF-8";
    }

    // 表单体（UTF-8），值为 null 的参数不发送
    public byte[] getBody() throws IOException, AuthFailureError {
        Map<String, String> params = getParams();
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (e.getKey() == null || e.getValue() == null) {
                    continue;
                }
                if (sb.length() > 0) {
                    sb.append('&');
                }
                // Both key and value are URL-encoded, so {name: "a b", n: "3"} becomes
                // name=a+b&n=3, in the map's own order.
                sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(e.getValue(), "UTF-8"));
            }
        }
        // With no params, or only null keys or values, the body has zero bytes.
        return sb.toString().getBytes("UTF-8");
    }

    protected abstract T parseResponse(byte[] data) throws IOException;

    /**
     * Called by RequestQueue on the main thread; a missing listener silently drops the result.
     */
    void deliverResponse(T response) {
        if (listener != null) {
            listener.onResponse(url, response);
        }
    }

    void deliverError(VolleyError error) {
        if (errorListener != null) {
            errorListener.onErrorResponse(url, error);
        }
    }
}

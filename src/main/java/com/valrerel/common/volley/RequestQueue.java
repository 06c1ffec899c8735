/*
 * Runs requests on one static pool of worker threads, each doing a single HTTP POST, and posts the
 * outcome back to the main thread. Each queue keeps a set of in-flight requests so cancelAll can
 * flag them; the flag is checked only just before delivery, so a canceled request may still reach
 * the server but gets no callback.
 */
package com.valrerel.common.volley;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 在后台线程用 HttpURLConnection 执行请求，结果回到主线程。
 * 服务器地址取系统属性 server.url（每次请求时读取），拼在请求的相对路径前。
 */
public class RequestQueue {

    public interface RequestFilter {
        boolean apply(Request<?> request);
    }

    /**
     * Four threads shared by every queue; the unbounded work queue makes further requests wait
     * instead of being refused.
     */
    private static final ThreadPoolExecutor EXECUTOR = new ThreadPoolExecutor(4, 4, 5, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "volley");
            // Daemon threads do not keep the process alive.
            t.setDaemon(true);
            return t;
        }
    });

    static {
        // Lets even the four core threads die after 5 idle seconds.
        EXECUTOR.allowCoreThreadTimeOut(true);
    }

    /**
     * Guarded by locking on the set itself everywhere it is touched.
     */
    private final Set<Request<?>> currentRequests = new HashSet<Request<?>>();

    public <T> Request<T> add(final Request<T> request) {
        synchronized (currentRequests) {
            // Recorded before the task is queued, so cancelAll can reach a request that has not
            // started yet.
            currentRequests.add(request);
        }
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                perform(request);
            }
        });
        return request;
    }

    public void cancelAll(RequestFilter filter) {
        synchronized (currentRequests) {
            for (Request<?> request : currentRequests) {
                if (filter.apply(request)) {
                    request.cancel();
                }
            }
        }
    }

    private <T> void perform(final Request<T> request) {
        T response = null;
        VolleyError error = null;
        try {
            response = request.parseResponse(execute(request));
        } catch (VolleyError e) {
            error = e;
        } catch (Exception e) {
            error = new VolleyError(e);
        }
        synchronized (currentRequests) {
            // Removed before delivery; after this, cancelAll no longer reaches it, so its callback
            // still runs.
            currentRequests.remove(request);
        }
        final T result = response;
        final VolleyError failure = error;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Checked on the main thread at delivery time, so a cancel made while the network
                // call ran suppresses both callbacks.
                if (request.isCanceled()) {
                    return;
                }
                if (failure != null) {
                    request.deliverError(failure);
                } else {
                    request.deliverResponse(result);
                }
            }
        });
    }

    // 执行一次，超时取 RetryPolicy
    private static byte[] execute(Request<?> request) throws IOException, VolleyError {
        int timeoutMs = request.getRetryPolicy().getCurrentTimeout();
        // The base is read on every call, so changing the server.url property affects the next
        // request.
        String base = System.getProperty("server.url", "http://127.0.0.1:8090");
        HttpURLConnection conn = (HttpURLConnection) new URL(base + request.getUrl()).openConnection();
        try {
            conn.setConnectTimeout(timeoutMs);
            conn.setReadTimeout(timeoutMs);
            conn.setUseCaches(false);
            // The body is built before any output, so a getParams failure ends the request before
            // anything is sent.
            byte[] body = request.getBody();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", request.getBodyContentType());
            // Sends a fixed Content-Length equal to the body size instead of chunked encoding.
            conn.setFixedLengthStreamingMode(body.length);
            OutputStream os = conn.getOutputStream();
            os.write(body);
            os.close();
            int code = conn.getResponseCode();
            // Non-2xx codes become a VolleyError with the code in its message, which perform hands
            // to deliverError.
            if (code < 200 || code > 299) {
                throw new VolleyError("HTTP " + code);
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                data.write(buf, 0, n);
            }
            in.close();
            return data.toByteArray();
        } finally {
            // Disconnects on success and on failure alike.
            conn.disconnect();
        }
    }
}

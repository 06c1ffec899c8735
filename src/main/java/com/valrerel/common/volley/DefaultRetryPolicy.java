/*
 * Holds the one timeout that RequestQueue applies to both connecting and reading.
 */
package com.valrerel.common.volley;

public class DefaultRetryPolicy implements RetryPolicy {

    private final int timeoutMs;

    /** 只用超时；不重试 */
    public DefaultRetryPolicy(int timeoutMs, int retries, float backoff) {
        this.timeoutMs = timeoutMs;
    }

    @Override
    public int getCurrentTimeout() {
        return timeoutMs;
    }
}

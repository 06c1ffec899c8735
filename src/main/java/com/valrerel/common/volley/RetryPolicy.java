package com.valrerel.common.volley;

public interface RetryPolicy {

    int getCurrentTimeout();

    int getCurrentRetryCount();

    /**
     * 准备再试一次；不能再试时抛出 error。
     */
    void retry(VolleyError error) throws VolleyError;
}

/*
 * Supplies the timeout in milliseconds used for one request.
 */
package com.valrerel.common.volley;

public interface RetryPolicy {

    int getCurrentTimeout();
}

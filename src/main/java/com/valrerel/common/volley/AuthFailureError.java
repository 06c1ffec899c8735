/*
 * The only checked error that getParams may throw while a form body is built.
 */
package com.valrerel.common.volley;

public class AuthFailureError extends VolleyError {

    public AuthFailureError(String message) {
        super(message);
    }
}

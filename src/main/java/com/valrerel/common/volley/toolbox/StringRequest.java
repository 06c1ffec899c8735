/*
 * Turns the whole response body into UTF-8 text and keeps the inherited form body; subclasses
 * override getParams to send fields.
 */
package com.valrerel.common.volley.toolbox;

import com.valrerel.common.volley.Request;
import com.valrerel.common.volley.Response;

import java.io.IOException;

/**
 * 返回 UTF-8 文本的请求；表单参数由 getParams() 提供。
 */
public class StringRequest extends Request<String> {

    public StringRequest(int method, String url, Response.Listener<String> listener,
                         Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }

    @Override
    protected String parseResponse(byte[] data) throws IOException {
        return new String(data, "UTF-8");
    }
}

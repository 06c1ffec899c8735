/*
 * Sends files as a multipart/form-data POST: getBody writes one part per map entry, with the file
 * bytes copied in, then a closing boundary line. It replaces the form body, so getParams fields
 * are not sent. The reply is read as UTF-8 text as in StringRequest.
 */
package com.valrerel.common.volley.toolbox;

import com.valrerel.common.volley.Response;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

/**
 * multipart/form-data 文件上传（POST），每个文件一段。
 */
public class MultipartRequest extends StringRequest {

    /**
     * Each part starts with two dashes and this string, and the body ends with it plus two more
     * dashes.
     */
    private static final String BOUNDARY = "----ValrerelFormBoundary7MA4YWxk";

    private final MultipartParams params;

    public MultipartRequest(String url, MultipartParams params, Response.Listener<String> listener,
                            Response.ErrorListener errorListener) {
        super(Method.POST, url, listener, errorListener);
        this.params = params;
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data; boundary=" + BOUNDARY;
    }

    @Override
    public byte[] getBody() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Map.Entry<String, File> e : params.entrySet()) {
            out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
                    + "\"; filename=\"" + e.getKey() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n")
                    .getBytes("UTF-8"));
            // Every file is read fully into the in-memory body, so its size is limited by
            // available heap.
            InputStream in = new FileInputStream(e.getValue());
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            in.close();
            // The CRLF ends the file data before the next boundary line.
            out.write("\r\n".getBytes("UTF-8"));
        }
        // An empty map gives a body holding only this closing line.
        out.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
        return out.toByteArray();
    }
}

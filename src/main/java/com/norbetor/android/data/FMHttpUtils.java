/*
 * Runs GET and form-POST requests on a shared cached thread pool and reports each outcome to an
 * FMCallBackListener from the worker thread. doGet and doPost only prepare a body and hand off to
 * request. request uses POST whenever a body is given, reads a 200 response fully into memory and
 * turns every other outcome into an error code. cloudUrl rewrites the address just before
 * connecting.
 */
package com.norbetor.android.data;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * http请求工具：请求在后台线程执行，200 回调 onFinish(连接, 响应体)，其他状态码回调 onError(状态码)，
 * 网络失败回调 onError(-1)。
 * 设置了系统属性 norbetor.cloud.url 时，云端地址（代码中写的 scheme://host）由它替换。
 */
public class FMHttpUtils {

    /**
     * Used as both the connect timeout and the read timeout.
     */
    private static final int TIMEOUT_MS = 3000;

    private static FMHttpUtils instance;

    /**
     * A cached pool reuses an idle thread or starts a new one, so concurrent requests do not queue
     * behind each other.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();

    private FMHttpUtils() {
    }

    /**
     * Lazily created singleton; synchronized so that two first callers cannot create two pools.
     */
    public static synchronized FMHttpUtils getFMHttpUtils() {
        if (instance == null) {
            instance = new FMHttpUtils();
        }
        return instance;
    }

    public void doGet(Context context, String url, FMCallBackListener listener) {
        // A null body is what makes request issue a GET.
        request(url, null, listener);
    }

    public void doPost(Context context, String url, Map<String, Object> params, FMCallBackListener listener) {
        // Builds "k=v&k=v" with both sides URL-encoded, for example {a=1, b="x y"} becomes
        // "a=1&b=x+y". A null value is sent as "null". An empty map gives an empty body, which is
        // still sent as a POST.
        StringBuilder body = new StringBuilder();
        // Every Java platform must support UTF-8, so the encoding exception is not expected here.
        try {
            for (Map.Entry<String, Object> e : params.entrySet()) {
                if (body.length() > 0) {
                    body.append('&');
                }
                body.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
            }
        } catch (java.io.UnsupportedEncodingException ignore) {
        }
        request(url, body.toString().getBytes(), listener);
    }

    private void request(final String url, final byte[] postBody, final FMCallBackListener listener) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                int code;
                byte[] bytes = null;
                HttpURLConnection connection = null;
                try {
                    // The URL is rewritten here on the worker thread, so the system property is
                    // read at request time.
                    connection = (HttpURLConnection) new URL(cloudUrl(url)).openConnection();
                    connection.setConnectTimeout(TIMEOUT_MS);
                    connection.setReadTimeout(TIMEOUT_MS);
                    if (postBody != null) {
                        connection.setRequestMethod("POST");
                        connection.setDoOutput(true);
                        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                        try (OutputStream out = connection.getOutputStream()) {
                            out.write(postBody);
                        }
                    }
                    // getResponseCode sends the request if it has not been sent yet.
                    code = connection.getResponseCode();
                    if (code == HttpURLConnection.HTTP_OK) {
                        try (InputStream in = connection.getInputStream()) {
                            ByteArrayOutputStream buf = new ByteArrayOutputStream();
                            byte[] b = new byte[4096];
                            // read returns -1 at the end of the stream, which ends the loop.
                            for (int n; (n = in.read(b)) > 0; ) {
                                buf.write(b, 0, n);
                            }
                            bytes = buf.toByteArray();
                        }
                    }
                } catch (Exception e) {
                    // Every failure, from a malformed URL to a timeout, becomes -1, which cannot
                    // be confused with an HTTP status.
                    code = -1;
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
                // The listener runs outside the try block, after disconnect, so an exception it
                // throws does not become onError. The connection it receives is already
                // disconnected.
                if (code == HttpURLConnection.HTTP_OK) {
                    listener.onFinish(connection, bytes);
                } else {
                    listener.onError(code);
                }
            }
        });
    }

    /**
     * "https://host/path" -> 系统属性 norbetor.cloud.url + "/path"
     */
    static String cloudUrl(String url) {
        String base = System.getProperty("norbetor.cloud.url");
        if (base == null) {
            return url;
        }
        int path = url.indexOf('/', url.indexOf("//") + 2);
        return base + (path < 0 ? "" : url.substring(path));
    }
}

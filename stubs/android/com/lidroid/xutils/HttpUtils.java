// Stand-in for xUtils 2's com.lidroid.xutils.HttpUtils (not served by any registry): sends the
// request with java.net.HttpURLConnection on a worker thread and calls back on the main looper.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.apache.http.Header;
import org.apache.http.HttpEntity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Sends HTTP requests. GET answers are kept for the time set by configCurrentHttpCacheExpiry
 * (POSTs are never cached).
 */
public class HttpUtils {

    private static final int TIMEOUT_MS = 15 * 1000;

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "HttpUtils");
            t.setDaemon(true);
            return t;
        }
    });

    /** url with query → {time stored, body} */
    private final Map<String, Object[]> cache = new HashMap<String, Object[]>();
    /**
     * The cache is per instance and starts with an expiry of 0, so nothing is cached until
     * configCurrentHttpCacheExpiry gets a positive value. In xUtils 2 the HTTP cache is static,
     * shared by all instances, and keeps GET answers for a default period from the start.
     */
    private long cacheExpiry;

    /** How long, in ms, a GET answer is given again without asking the server. */
    public void configCurrentHttpCacheExpiry(long expiry) {
        this.cacheExpiry = expiry;
    }

    /**
     * Sends the request off the calling thread; the callback runs on the main looper with the body
     * as a String, or with an HttpException on transport or HTTP errors.
     */
    public <T> void send(final HttpRequest.HttpMethod method, final String url,
                         final RequestParams params, final RequestCallBack<T> callBack) {
        // send returns nothing here, while xUtils 2 returns an HttpHandler that the caller can
        // keep to cancel the request. Here a request, once queued, always runs to its callback.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                String body;
                try {
                    body = request(method, url, params);
                } catch (final HttpException e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callBack != null) {
                                callBack.onFailure(e, e.getMessage());
                            }
                        }
                    });
                    return;
                }
                final String result = body;
                mainHandler.post(new Runnable() {
                    @SuppressWarnings("unchecked")
                    @Override
                    public void run() {
                        if (callBack != null) {
                            // The body String is cast unchecked to T and handed over as it is,
                            // whatever T the caller declared.
                            callBack.onSuccess(new ResponseInfo<T>((T) result));
                        }
                    }
                });
            }
        });
    }

    private String request(HttpRequest.HttpMethod method, String url, RequestParams params)
            throws HttpException {
        String fullUrl = url;
        if (params != null && !params.getQueryParams().isEmpty()) {
            StringBuilder query = new StringBuilder();
            try {
                for (String[] pair : params.getQueryParams()) {
                    if (query.length() > 0) {
                        query.append('&');
                    }
                    query.append(URLEncoder.encode(pair[0], params.getCharset())).append('=');
                    if (pair[1] != null) {
                        query.append(URLEncoder.encode(pair[1], params.getCharset()));
                    }
                }
            } catch (IOException e) {
                throw new HttpException(e.toString(), e);
            }
            fullUrl = url + (url.indexOf('?') < 0 ? "?" : "&") + query;
        }

        boolean isGet = method == HttpRequest.HttpMethod.GET;
        if (isGet && cacheExpiry > 0) {
            synchronized (cache) {
                Object[] hit = cache.get(fullUrl);
                if (hit != null && System.currentTimeMillis() - (Long) hit[0] < cacheExpiry) {
                    return (String) hit[1];
                }
            }
        }

        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(fullUrl).openConnection();
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            conn.setUseCaches(false);
            conn.setRequestMethod(method.name());
            HttpEntity entity = params == null ? null : params.getBodyEntity();
            if (!isGet && entity != null) {
                String contentType = params.getContentType();
                Header entityType = entity.getContentType();
                if (contentType == null && entityType != null) {
                    contentType = entityType.getValue();
                }
                if (contentType != null) {
                    conn.setRequestProperty("Content-Type", contentType);
                }
                conn.setDoOutput(true);
                OutputStream out = conn.getOutputStream();
                entity.writeTo(out);
                out.close();
            }
            int code = conn.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new HttpException("HTTP " + code + " " + conn.getResponseMessage());
            }
            String body = readBody(conn);
            if (isGet && cacheExpiry > 0) {
                synchronized (cache) {
                    cache.put(fullUrl, new Object[]{System.currentTimeMillis(), body});
                }
            }
            return body;
        } catch (IOException e) {
            throw new HttpException(e.toString(), e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static String readBody(HttpURLConnection conn) throws IOException {
        String charset = "UTF-8";
        String type = conn.getContentType();
        if (type != null) {
            for (String part : type.split(";")) {
                part = part.trim();
                if (part.toLowerCase().startsWith("charset=")) {
                    charset = part.substring("charset=".length()).replace("\"", "");
                }
            }
        }
        InputStream in = conn.getInputStream();
        try {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            int n;
            while ((n = in.read(b)) != -1) {
                buf.write(b, 0, n);
            }
            return buf.toString(charset);
        } finally {
            in.close();
        }
    }
}

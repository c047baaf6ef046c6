// Stands in for okhttputils' RequestCall (com.zhy.http.okhttp), which no repository serves;
// written from the app's calls only.
package com.zhy.http.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A built request. execute sends it on the shared client's worker threads, parses the reply
 * there, and hands the result or the failure to the callback on the main thread. A request
 * cancelled at any point before that hand-over calls nothing.
 */
public abstract class RequestCall {

    private final String url;
    private final Object tag;
    private final Map<String, String> headers;

    protected RequestCall(String url, Object tag, Map<String, String> headers) {
        this.url = url;
        this.tag = tag;
        this.headers = headers;
    }

    /**
     * Sets the HTTP method and body.
     */
    protected abstract Request.Builder method(Request.Builder builder);

    public <T> void execute(final Callback<T> callback) {
        final Call call;
        try {
            Request.Builder builder = new Request.Builder().url(url).tag(tag);
            for (Map.Entry<String, String> e : headers.entrySet()) {
                builder.header(e.getKey(), e.getValue());
            }
            call = OkHttpUtils.getInstance().getOkHttpClient().newCall(method(builder).build());
        } catch (RuntimeException e) {
            deliverError(callback, null, e);
            return;
        }
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // okhttputils reports a cancelled request to onError with an IOException; here a
                // cancel stays silent at every step.
                if (!call.isCanceled()) {
                    deliverError(callback, call, e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (call.isCanceled()) {
                        return;
                    }
                    if (!response.isSuccessful()) {
                        deliverError(callback, call,
                                new IOException("HTTP " + response.code() + " from " + response.request().url()));
                        return;
                    }
                    T result;
                    try {
                        result = callback.parseNetworkResponse(response);
                    } catch (Exception e) {
                        if (!call.isCanceled()) {
                            deliverError(callback, call, e);
                        }
                        return;
                    }
                    if (!call.isCanceled()) {
                        deliverResponse(call, callback, result);
                    }
                } finally {
                    response.close();
                }
            }
        });
    }

    private static void deliverError(final Callback<?> callback, final Call call, final Exception e) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (call == null || !call.isCanceled()) {
                    callback.onError(call, e);
                }
            }
        });
    }

    private static <T> void deliverResponse(final Call call, final Callback<T> callback, final T result) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!call.isCanceled()) {
                    callback.onResponse(result);
                }
            }
        });
    }
}

// Stands in for okhttputils' OkHttpUtils (com.zhy.http.okhttp), which no repository serves; the
// app used a modified copy with a public cookie store. Written from the app's calls only, on top of
// okhttp3.
package com.zhy.http.okhttp;

import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

/**
 * Entry point of every request: get() and post() start a request, cancelTag drops the requests a
 * screen started. All requests share one OkHttpClient and one cookie store.
 */
public class OkHttpUtils {

    /**
     * The session cookies, by name. Every stored cookie goes with every request whatever its host,
     * since the app names one server under several hosts; a cookie set again by name replaces the
     * old one. Logging out clears it.
     */
    public static final Map<String, Cookie> allCookies = new ConcurrentHashMap<>();

    private static volatile OkHttpUtils instance;

    private final OkHttpClient client;

    private OkHttpUtils() {
        client = new OkHttpClient.Builder()
                .cookieJar(new SharedCookieJar())
                .build();
    }

    public static OkHttpUtils getInstance() {
        if (instance == null) {
            synchronized (OkHttpUtils.class) {
                if (instance == null) {
                    instance = new OkHttpUtils();
                }
            }
        }
        return instance;
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public OkHttpClient getOkHttpClient() {
        return client;
    }

    /**
     * Cancels every queued or running request started with this tag. Their callbacks are not
     * called.
     */
    public void cancelTag(Object tag) {
        if (tag == null) {
            return;
        }
        for (Call call : client.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    /**
     * Keeps cookies in allCookies. A cookie that arrives already expired removes the stored one
     * of that name (that is how a server deletes a cookie).
     */
    private static class SharedCookieJar implements CookieJar {

        @Override
        public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
            long now = System.currentTimeMillis();
            for (Cookie cookie : cookies) {
                if (cookie.expiresAt() <= now) {
                    allCookies.remove(cookie.name());
                } else {
                    // Keyed on the name alone, so a same-named cookie from another host or path
                    // overwrites this one; okhttputils' own cookie stores keep cookies per host.
                    allCookies.put(cookie.name(), cookie);
                }
            }
        }

        @Override
        public List<Cookie> loadForRequest(HttpUrl url) {
            long now = System.currentTimeMillis();
            List<Cookie> result = new ArrayList<>();
            Iterator<Cookie> it = allCookies.values().iterator();
            while (it.hasNext()) {
                Cookie cookie = it.next();
                if (cookie.expiresAt() <= now) {
                    it.remove();
                } else {
                    result.add(cookie);
                }
            }
            return result;
        }
    }
}

// Stands in for okhttputils' request builders (com.zhy.http.okhttp), which no repository serves;
// written from the app's calls only.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The parts every request has: the URL (used as given), the tag cancelTag looks for, and extra
 * headers.
 */
public abstract class OkHttpRequestBuilder<B extends OkHttpRequestBuilder<B>> {

    protected String url;
    protected Object tag;
    protected final Map<String, String> headers = new LinkedHashMap<>();

    public B url(String url) {
        this.url = url;
        return self();
    }

    public B tag(Object tag) {
        this.tag = tag;
        return self();
    }

    /**
     * Merges into the headers already set and ignores null; okhttputils' headers() replaces the
     * whole map instead.
     */
    public B headers(Map<String, String> headers) {
        if (headers != null) {
            this.headers.putAll(headers);
        }
        return self();
    }

    public abstract RequestCall build();

    @SuppressWarnings("unchecked")
    private B self() {
        return (B) this;
    }
}

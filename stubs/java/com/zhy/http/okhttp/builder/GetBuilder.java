// Stands in for okhttputils' GET builder (com.zhy.http.okhttp), which no repository serves;
// written from the app's calls only.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import okhttp3.Request;

/**
 * A GET of the URL as given; the app writes its query strings itself.
 */
public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {

    /**
     * There is no addParams, which okhttputils' GetBuilder appends to the URL query.
     */
    @Override
    public RequestCall build() {
        return new RequestCall(url, tag, headers) {
            @Override
            protected Request.Builder method(Request.Builder builder) {
                return builder.get();
            }
        };
    }
}

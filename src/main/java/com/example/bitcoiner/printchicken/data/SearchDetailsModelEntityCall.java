/*
 * Maps the full response body with Gson onto a SearchModelDetailsEntity; concrete subclasses
 * handle the parsed result.
 */
package com.example.bitcoiner.printchicken.data;

import com.example.bitcoiner.printchicken.api.entity.SearchModelDetailsEntity;
import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Response;

/**
 * 模型搜索结果保存
 *
 */

public abstract class SearchDetailsModelEntityCall extends Callback<SearchModelDetailsEntity> {
    @Override
    public SearchModelDetailsEntity parseNetworkResponse(Response response) throws IOException {
        String json=response.body().string();
        Gson gson=new Gson();
        // Malformed JSON throws an unchecked JsonSyntaxException rather than the declared
        // IOException.
        return gson.fromJson(json,SearchModelDetailsEntity.class);
    }
}

/*
 * Maps the full response body with Gson onto a SearchDesignDetailsEntity; subclasses implement the
 * callback methods that use it.
 */
package com.example.bitcoiner.printchicken.data;

import com.example.bitcoiner.printchicken.api.entity.SearchDesignDetailsEntity;
import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Response;

/**
 * 搜索结果设计保存
 */

public abstract class SearchDesignDetailsEntityCall extends Callback<SearchDesignDetailsEntity> {
    @Override
    public SearchDesignDetailsEntity parseNetworkResponse(Response response) throws IOException {
        String json=response.body().string();
        Gson gson=new Gson();
        // An empty body makes Gson return null, and malformed JSON makes it throw.
        return gson.fromJson(json,SearchDesignDetailsEntity.class);
    }
}

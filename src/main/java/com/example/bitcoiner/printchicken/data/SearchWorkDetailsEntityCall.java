/*
 * Maps the full response body with Gson onto a SearchWorkDetailsEntity and leaves the remaining
 * callback methods to subclasses.
 */
package com.example.bitcoiner.printchicken.data;

import com.example.bitcoiner.printchicken.api.entity.SearchWorkDetailsEntity;
import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Response;

/**
 * 搜索作品结果保存
 */

public abstract class SearchWorkDetailsEntityCall extends Callback<SearchWorkDetailsEntity> {
    @Override
    public SearchWorkDetailsEntity parseNetworkResponse(Response response) throws IOException {
        String json=response.body().string();
        Gson gson=new Gson();
        // No status check runs first, so error replies are parsed into the same entity type.
        return gson.fromJson(json,SearchWorkDetailsEntity.class);
    }
}

/*
 * Converts the response body with Gson into a SearchDetailsEntity and leaves the remaining
 * callback methods to subclasses.
 */
package com.example.bitcoiner.printchicken.data;

import com.example.bitcoiner.printchicken.api.entity.SearchDetailsEntity;
import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Response;

/**
 * 搜索页面数据存储
 */

public abstract class SearchDetailsEntityCall extends Callback<SearchDetailsEntity> {
    @Override
    public SearchDetailsEntity parseNetworkResponse(Response response) throws IOException {
        String json=response.body().string();
        Gson gson=new Gson();
        // Unknown keys in the JSON are ignored, and absent keys leave fields unset.
        return gson.fromJson(json,SearchDetailsEntity.class);
    }
}

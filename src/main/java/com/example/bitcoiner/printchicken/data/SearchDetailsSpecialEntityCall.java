/*
 * Converts the response body with Gson into a SearchSpecialDetailsEntity, whose type comes from
 * the app's root package rather than api.entity.
 */
package com.example.bitcoiner.printchicken.data;

import com.example.bitcoiner.printchicken.SearchSpecialDetailsEntity;
import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Response;

/**
 * 专辑搜索结果保存
 */

public abstract class SearchDetailsSpecialEntityCall extends Callback<SearchSpecialDetailsEntity> {
    @Override
    public SearchSpecialDetailsEntity parseNetworkResponse(Response response) throws IOException {
        String json=response.body().string();
        Gson gson=new Gson();
        // An empty body returns null here.
        return gson.fromJson(json,SearchSpecialDetailsEntity.class);
    }
}

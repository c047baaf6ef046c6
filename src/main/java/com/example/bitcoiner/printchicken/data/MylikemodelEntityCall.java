/*
 * Converts the full response body with Gson into a MylikemodelEntity, leaving the remaining
 * callback methods to subclasses.
 */
package com.example.bitcoiner.printchicken.data;

import com.example.bitcoiner.printchicken.api.entity.MylikemodelEntity;
import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Response;

/**
 *
 * 我喜欢的模型回调
 */

public abstract class MylikemodelEntityCall extends Callback<MylikemodelEntity> {
    @Override
    public MylikemodelEntity parseNetworkResponse(Response response) throws IOException {
        String json = response.body().string();
        Gson gson = new Gson();
        // Malformed JSON throws an unchecked Gson exception here.
        return gson.fromJson(json, MylikemodelEntity.class);
    }
}

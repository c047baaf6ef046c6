/*
 * Maps the full response body with Gson onto a ModelDetailsEntity, with no status check, so every
 * reply is parsed the same way; subclasses handle the results.
 */
package com.example.bitcoiner.printchicken.data;

import com.example.bitcoiner.printchicken.api.entity.ModelDetailsEntity;
import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Response;

/**
 *
 * 模型详情回调返回model
 */

public abstract class ModelDetailsEntityCall extends Callback<ModelDetailsEntity> {
    private int code;
    @Override
    public ModelDetailsEntity parseNetworkResponse(Response response) throws IOException {
        String json = response.body().string();
        Gson gson = new Gson();
        return gson.fromJson(json, ModelDetailsEntity.class);
    }

}

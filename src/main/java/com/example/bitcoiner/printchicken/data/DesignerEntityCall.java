/*
 * Reads the whole response body as a string and maps it with Gson onto a DesignerEntity; concrete
 * subclasses supply the other callback methods.
 */
package com.example.bitcoiner.printchicken.data;

import com.example.bitcoiner.printchicken.api.entity.DesignerEntity;
import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Response;

/**
 * 设计师列表回调
 */

public abstract class DesignerEntityCall extends Callback<DesignerEntity> {

    @Override
    public DesignerEntity parseNetworkResponse(Response response) throws IOException {
        String json = response.body().string();
        Gson gson = new Gson();
        // An empty body makes Gson return null rather than throw.
        return gson.fromJson(json, DesignerEntity.class);
    }
}

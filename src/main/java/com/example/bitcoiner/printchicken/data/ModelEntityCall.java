/*
 * Converts the response body with Gson into a ModelEntity and hands it to the subclass's callback
 * methods.
 */
package com.example.bitcoiner.printchicken.data;

import com.example.bitcoiner.printchicken.api.entity.element.ModelEntity;
import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Response;

/**
 *
 * 模型列表信息回调
 */

public abstract class ModelEntityCall extends Callback<ModelEntity> {

    @Override
    public ModelEntity parseNetworkResponse(Response response) throws IOException {
        String json=response.body().string();
        Gson gson=new Gson();
        // A body of malformed JSON throws from Gson instead of returning a value.
        return gson.fromJson(json,ModelEntity.class);
    }
}

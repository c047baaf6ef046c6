/*
 * Maps the full response body with Gson onto a MySpacialEntity; subclasses implement the callback
 * methods that receive it.
 */
package com.example.bitcoiner.printchicken.data;

import com.example.bitcoiner.printchicken.api.entity.MySpacialEntity;
import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Response;

/**
 * 我的专辑界面回调
 */

public abstract class MySpacialEntityCall extends Callback<MySpacialEntity> {
    @Override
    public MySpacialEntity parseNetworkResponse(Response response) throws IOException {
        String json = response.body().string();
        Gson gson = new Gson();
        // An empty body makes this return null, which callers must handle.
        return gson.fromJson(json, MySpacialEntity.class);
    }
}

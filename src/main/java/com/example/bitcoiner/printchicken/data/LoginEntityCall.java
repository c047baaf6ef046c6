/*
 * Maps the full response body with Gson onto a LoginEntity and leaves the other callback methods
 * to subclasses.
 */
package com.example.bitcoiner.printchicken.data;

import com.example.bitcoiner.printchicken.api.entity.LoginEntity;
import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Response;

/**
 * 登录请求回调
 */

public abstract class LoginEntityCall extends Callback<LoginEntity> {

    @Override
    public LoginEntity parseNetworkResponse(Response response) throws IOException {
        String json = response.body().string();
        // A fresh Gson is built for each response, so no parsing state carries between calls.
        Gson gson = new Gson();
        return gson.fromJson(json, LoginEntity.class);
    }
}

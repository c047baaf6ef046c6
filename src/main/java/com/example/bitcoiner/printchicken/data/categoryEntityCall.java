/*
 * Deserializes the response body into a categoryEntity with Gson, with no logging and no status
 * check.
 */
package com.example.bitcoiner.printchicken.data;

import com.example.bitcoiner.printchicken.api.entity.categoryEntity;
import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Response;

public abstract class categoryEntityCall extends Callback<categoryEntity>{
    @Override
    public categoryEntity parseNetworkResponse(Response response) throws IOException {
        String string = response.body().string();
        // An empty body gives null; text that is not JSON makes Gson throw.
        return new Gson().fromJson(string, categoryEntity.class);
    }
}

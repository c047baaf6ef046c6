/*
 * Logs the raw JSON under the 'infos' tag, then maps it with Gson onto a DnamicsEntity; subclasses
 * implement the remaining callback methods.
 */
package com.example.bitcoiner.printchicken.data;

import android.util.Log;

import com.example.bitcoiner.printchicken.api.entity.element.DnamicsEntity;
import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Response;

/**
 * 设计师动态信息回调
 */

public abstract class DnamicsEntityCall extends Callback<DnamicsEntity> {
    @Override
    public DnamicsEntity parseNetworkResponse(Response response) throws IOException {
        String json = response.body().string();
        // The full body goes to the log, so large responses produce long log lines.
        Log.i("infos", "string" + json);
        Gson gson = new Gson();
        return gson.fromJson(json, DnamicsEntity.class);
    }
}

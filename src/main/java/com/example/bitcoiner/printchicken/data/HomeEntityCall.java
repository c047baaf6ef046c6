/*
 * Logs the raw response under 'infos' and maps it with Gson onto a HomeEntity; subclasses provide
 * the remaining callback methods.
 */
package com.example.bitcoiner.printchicken.data;

import android.util.Log;

import com.example.bitcoiner.printchicken.api.entity.HomeEntity;
import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Response;

/**
 * 首页数据回调存储
 */

public abstract class HomeEntityCall extends Callback<HomeEntity> {
    @Override
    public HomeEntity parseNetworkResponse(Response response) throws IOException {
        String json = response.body().string();
        Log.i("infos", "string" + json);
        Gson gson = new Gson();
        // Missing JSON keys leave fields unset, and unknown keys are ignored.
        return gson.fromJson(json, HomeEntity.class);
    }
}

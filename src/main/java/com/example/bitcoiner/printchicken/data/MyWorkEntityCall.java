/*
 * Logs the raw response under 'infos' and maps it with Gson onto a MyworkEntity for the subclass's
 * callback methods.
 */
package com.example.bitcoiner.printchicken.data;

import android.util.Log;

import com.example.bitcoiner.printchicken.api.entity.MyworkEntity;
import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Response;

/**
 * 我的作作品回调
 */

public abstract class MyWorkEntityCall extends Callback<MyworkEntity> {
    @Override
    public MyworkEntity parseNetworkResponse(Response response) throws IOException {
        String json = response.body().string();
        Log.i("infos", "string" + json);
        Gson gson = new Gson();
        // Keys absent from the JSON leave the matching fields unset.
        return gson.fromJson(json, MyworkEntity.class);
    }
}

/*
 * Logs the raw response under 'infos' and maps it with Gson onto a NewDnamicsEntity; concrete
 * subclasses provide the remaining callback methods.
 */
package com.example.bitcoiner.printchicken.data;

import android.util.Log;

import com.example.bitcoiner.printchicken.api.entity.NewDnamicsEntity;
import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Response;

/**
 * 最新动态流界面回调
 */

public abstract class NewDnamicsEntityCall extends Callback<NewDnamicsEntity> {
    @Override
    public NewDnamicsEntity parseNetworkResponse(Response response) throws IOException {
        // The body is consumed here, so the same string serves both the log and the parser.
        String json = response.body().string();
        Log.i("infos", "string" + json);
        Gson gson = new Gson();
        return gson.fromJson(json, NewDnamicsEntity.class);
    }
}

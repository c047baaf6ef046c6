/*
 * Reads the response body, logs it under 'infos' and converts it with Gson into a
 * FollowDesignerEntity for the subclass's callback methods.
 */
package com.example.bitcoiner.printchicken.data;

import android.util.Log;

import com.example.bitcoiner.printchicken.api.entity.element.FollowDesignerEntity;
import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Response;

/**
 * 关注设计师提交返回参数model
 */

public abstract class FollowDesignerEntityCall extends Callback<FollowDesignerEntity> {
    @Override
    public FollowDesignerEntity parseNetworkResponse(Response response) throws IOException {
        // OkHttp lets a body be read only once, so this one string feeds both the log and Gson.
        String json = response.body().string();
        Log.i("infos", "string" + json);
        Gson gson = new Gson();
        return gson.fromJson(json, FollowDesignerEntity.class);
    }
}

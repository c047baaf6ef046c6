/*
 * Logs the response body under 'infos' and converts it with Gson into a FollowSpecialEntity, which
 * goes on to the subclass's callback methods.
 */
package com.example.bitcoiner.printchicken.data;

import android.util.Log;

import com.example.bitcoiner.printchicken.api.entity.FollowSpecialEntity;
import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Response;

/**
 * 关注专辑提交返回model
 */

public abstract class FollowSpecialEntityCall extends Callback<FollowSpecialEntity> {
    @Override
    public FollowSpecialEntity parseNetworkResponse(Response response) throws IOException {
        String json = response.body().string();
        Log.i("infos", "string" + json);
        Gson gson = new Gson();
        // Malformed JSON makes Gson throw an unchecked JsonSyntaxException, not the declared
        // IOException.
        return gson.fromJson(json, FollowSpecialEntity.class);
    }
}

/*
 * Maps the whole response body to a WorkDetailsEntity with Gson, without logging or reading the
 * status code first.
 */
package com.example.bitcoiner.printchicken.data;

import com.example.bitcoiner.printchicken.api.entity.WorkDetailsEntity;
import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Response;

public abstract class WorkDetailsEntityCall extends Callback<WorkDetailsEntity> {
    @Override
    public WorkDetailsEntity parseNetworkResponse(Response response) throws IOException {

        String string = response.body().string();
        // Gson returns null for an empty body and throws on text that is not JSON.
        return new Gson().fromJson(string, WorkDetailsEntity.class);
    }
}

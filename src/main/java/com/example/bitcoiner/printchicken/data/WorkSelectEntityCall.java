/*
 * Converts each response into a WorkSelectEntity with Gson after logging the raw text under the
 * infos tag; no status code is checked.
 */
package com.example.bitcoiner.printchicken.data;

import android.util.Log;

import com.example.bitcoiner.printchicken.api.entity.WorkSelectEntity;
import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Response;

public abstract class WorkSelectEntityCall extends Callback<WorkSelectEntity> {

    @Override
    public WorkSelectEntity parseNetworkResponse(Response response) throws IOException {

        String string = response.body().string();
        Log.i("infos","string" + string);
        // Gson returns null for an empty body and throws on malformed JSON.
        return new Gson().fromJson(string, WorkSelectEntity.class);
    }
}

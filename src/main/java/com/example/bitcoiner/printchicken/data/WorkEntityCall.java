/*
 * Logs the raw body under the infos tag and then maps it to a WorkEntity with Gson, leaving any
 * status field for the subclass.
 */
package com.example.bitcoiner.printchicken.data;

import android.util.Log;

import com.example.bitcoiner.printchicken.api.entity.WorkEntity;
import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Response;

public abstract class WorkEntityCall extends Callback<WorkEntity> {

    @Override
    public WorkEntity parseNetworkResponse(Response response) throws IOException {

        String string = response.body().string();
        Log.i("infos","string" + string);
        // An empty body gives null; malformed JSON makes Gson throw.
        return new Gson().fromJson(string, WorkEntity.class);
    }
}

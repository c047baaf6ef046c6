/*
 * Reads the response text, logs it under the infos tag, and maps it to a SpecialEditEntity with
 * Gson, without checking the status code.
 */
package com.example.bitcoiner.printchicken.data;

import android.util.Log;

import com.example.bitcoiner.printchicken.api.entity.SpecialEditEntity;
import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Response;

public abstract class SpecialEditEntityCall extends Callback<SpecialEditEntity> {

    @Override
    public SpecialEditEntity parseNetworkResponse(Response response) throws IOException {

        String string = response.body().string();
        Log.i("infos","string" + string);
        // An empty body gives null; text that is not valid JSON makes Gson throw.
        return new Gson().fromJson(string, SpecialEditEntity.class);
    }
}

/*
 * Parses each response body into a SpecialDetailsEntity with Gson, logging the raw text under the
 * infos tag first, and leaves the status code unchecked.
 */
package com.example.bitcoiner.printchicken.data;

import android.util.Log;

import com.example.bitcoiner.printchicken.api.entity.SpecialDetailsEntity;
import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Response;

public abstract class SpasicDetailsEntityCall extends Callback<SpecialDetailsEntity> {

    @Override
    public SpecialDetailsEntity parseNetworkResponse(Response response) throws IOException {

        String string = response.body().string();
        Log.i("infos","string" + string);
        // A body that is not valid JSON makes Gson throw, not return null.
        return new Gson().fromJson(string, SpecialDetailsEntity.class);
    }
}

/*
 * Maps every response body straight to a SpasicBestEntity with Gson, without checking any status
 * code, after logging the raw text under the infos tag.
 */
package com.example.bitcoiner.printchicken.data;

import android.util.Log;

import com.example.bitcoiner.printchicken.SpasicBestEntity;
import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Response;

public abstract class SpasicBestEntityCall extends Callback<SpasicBestEntity>  {

    @Override
    public SpasicBestEntity parseNetworkResponse(Response response) throws IOException {

        String string = response.body().string();
        Log.i("infos","string" + string);
        // Gson yields null for an empty body and throws on malformed JSON.
        return new Gson().fromJson(string, SpasicBestEntity.class);
    }
}

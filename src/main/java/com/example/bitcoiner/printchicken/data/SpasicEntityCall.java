/*
 * Logs the raw response under the infos tag, then lets Gson map it to a SpasicEntity, whatever
 * status the JSON carries.
 */
package com.example.bitcoiner.printchicken.data;

import android.util.Log;

import com.example.bitcoiner.printchicken.api.entity.SpasicEntity;
import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Response;

public abstract class SpasicEntityCall extends Callback<SpasicEntity> {

    @Override
    public SpasicEntity parseNetworkResponse(Response response) throws IOException {

        String string = response.body().string();
        Log.i("infos","string" + string);
        // An empty body gives null here; malformed text makes Gson throw.
        return new Gson().fromJson(string, SpasicEntity.class);
    }
}

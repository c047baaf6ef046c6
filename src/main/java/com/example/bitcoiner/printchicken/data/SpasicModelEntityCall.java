/*
 * Deserializes the response body into a SpecialModelEntity with Gson, with no logging and no
 * status check.
 */
package com.example.bitcoiner.printchicken.data;

import com.example.bitcoiner.printchicken.api.entity.SpecialModelEntity;
import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Response;

public abstract class SpasicModelEntityCall extends Callback<SpecialModelEntity> {

    @Override
    public SpecialModelEntity parseNetworkResponse(Response response) throws IOException {

        String string = response.body().string();
        // Any status the server reports is left inside the entity for the subclass to read.
        return new Gson().fromJson(string, SpecialModelEntity.class);
    }
}

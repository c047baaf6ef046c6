/*
 * Logs the response body under 'infos' and converts it with Gson into a RegisterCodeEntity, which
 * goes to the subclass's callback methods.
 */
package com.example.bitcoiner.printchicken.data;

import android.util.Log;

import com.example.bitcoiner.printchicken.api.entity.element.RegisterCodeEntity;
import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Response;

/**
 *
 * 验证邀请码回调
 */

public abstract class RegisterCodeEntityCall extends Callback<RegisterCodeEntity> {

    @Override
    public RegisterCodeEntity parseNetworkResponse(Response response) throws IOException {
        String json=response.body().string();
        Log.i("infos","string"+json);
        Gson gson=new Gson();
        // No status field is checked before parsing, so the caller reads the outcome from the
        // returned entity.
        return gson.fromJson(json,RegisterCodeEntity.class);
    }
}

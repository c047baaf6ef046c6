/*
 * Reduces a response to its status.code alone, wrapped in a StatusEntityMsg, for requests whose
 * only result is that code.
 */
package com.example.bitcoiner.printchicken.data;

import com.example.bitcoiner.printchicken.api.entity.StatusEntityMsg;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class StatusEntityCall extends Callback<StatusEntityMsg> {
    @Override
    public StatusEntityMsg parseNetworkResponse(Response response) throws IOException {

        StatusEntityMsg statusEntity = null;

        String string = response.body().string();
        try {
            code = new JSONObject(string).getJSONObject("status").getInt("code");
            // Built only after the code is read, so a body without status or code returns null
            // instead of an entity.
            statusEntity = new StatusEntityMsg(code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return statusEntity;
    }

    /**
     * Written on each call but read only inside the same call.
     */
    private int code;

}

/*
 * Parses an upload reply: status.code is read from the body with org.json, and Gson maps the full
 * text to an UploadEntity only when that code is 0; the logged-out code and every other code give
 * the subclass null.
 */
package com.example.bitcoiner.printchicken.data;

import com.example.bitcoiner.printchicken.api.entity.UploadEntity;
import com.example.bitcoiner.printchicken.common.base.Constant;
import com.google.gson.Gson;
import com.socks.library.KLog;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class  UploadDataEntityCall extends Callback<UploadEntity> {
    @Override
    public UploadEntity parseNetworkResponse(Response response) throws IOException {

        UploadEntity uploadEntity = null;

        // The body stream can be read once, so the text is reused for both parses.
        String string = response.body().string();
        try {
            // On a JSON error only the stack trace is printed, and code keeps the last value set
            // on this instance, 0 if none, so the success branch can still run.
            code = new JSONObject(string).getJSONObject("status").getInt("code");
            KLog.i(code);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // -21: logged out, 0: success
        if (code != Constant.NOT_LOGIN) {
            if (code == 0) {
                uploadEntity = new Gson().fromJson(string, UploadEntity.class);
            }
        }

        return uploadEntity;
    }

    private int code;

}

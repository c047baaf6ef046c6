/*
 * Parses a reply into an UploadReadEntity only when the body's status.code is 0; every other code,
 * including the logged-out one, makes the subclass receive null.
 */
package com.example.bitcoiner.printchicken.data;

import com.example.bitcoiner.printchicken.api.entity.UploadReadEntity;
import com.example.bitcoiner.printchicken.common.base.Constant;
import com.google.gson.Gson;
import com.socks.library.KLog;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class UploadReadEntityCall extends Callback<UploadReadEntity> {
    @Override
    public UploadReadEntity parseNetworkResponse(Response response) throws IOException {

        UploadReadEntity uploadReadEntity = null;

        // One read of the body feeds both the org.json code lookup and the Gson mapping.
        String string = response.body().string();
        try {
            // A missing status or code only prints the exception; code then holds its previous
            // value, 0 on a new instance, and the branch below uses that.
            code = new JSONObject(string).getJSONObject("status").getInt("code");
            KLog.i(code);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // -21: logged out, 0: success
        if (code != Constant.NOT_LOGIN) {
            if (code == 0) {
                uploadReadEntity = new Gson().fromJson(string, UploadReadEntity.class);
            }
        }

        return uploadReadEntity;
    }

    private int code;

}

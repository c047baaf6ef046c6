package com.example.bitcoiner.printchicken.data;

import com.example.bitcoiner.printchicken.api.entity.UploadImageEntity;
import com.example.bitcoiner.printchicken.common.base.Constant;
import com.google.gson.Gson;
import com.socks.library.KLog;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles an image upload reply by reading status.code from the body, then mapping the whole text
 * to an UploadImageEntity with Gson only when that code is 0; the logged-out code, the
 * bad-parameter code and every other code end in null.
 */
public abstract class UploadEntityCall extends Callback<UploadImageEntity> {
    @Override
    public UploadImageEntity parseNetworkResponse(Response response) throws IOException {

        UploadImageEntity uploadImageEntity = null;
        // Kept as a string because the body can be read only once and is parsed twice.
        String string = response.body().string();

        try {
            // On a JSON error code is not reset, so the value left by an earlier call, 0 on a new
            // instance, decides the branch below.
            code = new JSONObject(string).getJSONObject("status").getInt("code");
            KLog.i(code);
        } catch (JSONException e) {
            e.printStackTrace();

        }

        // -21: logged out, -15: bad parameters, 0: success
        if (code != Constant.NOT_LOGIN) {
            if (code != -15) {
                if (code == 0) {
                    uploadImageEntity = new Gson().fromJson(string, UploadImageEntity.class);
                }
            }
        }

        return uploadImageEntity;
    }

    private int code;

}

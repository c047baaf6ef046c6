// Stands in for okhttputils' Callback (com.zhy.http.okhttp), which no repository serves; written
// from the app's calls only.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * What a request does with its reply. parseNetworkResponse runs on the network thread and may
 * read the body; onResponse and onError run on the main thread.
 *
 * @param <T> what the reply is turned into
 */
public abstract class Callback<T> {

    /**
     * Turns a 2xx reply into the value handed to onResponse. A thrown exception goes to onError.
     */
    public abstract T parseNetworkResponse(Response response) throws Exception;

    /**
     * The request failed: no connection, a reply that is not 2xx, or a parse error. call is null
     * when the request could not even be built (for example a malformed URL).
     */
    public abstract void onError(Call call, Exception e);

    /**
     * The value parseNetworkResponse returned, which may be null.
     */
    public abstract void onResponse(T response);
}

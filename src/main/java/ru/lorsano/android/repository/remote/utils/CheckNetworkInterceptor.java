/*
 * OkHttp interceptor that fails each call before it reaches the network when the device reports no
 * active connection.
 */
package ru.lorsano.android.repository.remote.utils;

import android.content.Context;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import ru.lorsano.android.repository.remote.exceptions.NetworkException;

public class CheckNetworkInterceptor implements Interceptor {

    /**
     * Used only to look up the connectivity service on every intercepted call.
     */
    private Context context;

    public CheckNetworkInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        if (!Network.isNetworkAvailable(context)) {
            // NetworkException is an IOException, so it reaches the caller as an ordinary call
            // failure and the chain never proceeds.
            throw new NetworkException();
        }
        Request request = chain.request();
        return chain.proceed(request);
    }
}

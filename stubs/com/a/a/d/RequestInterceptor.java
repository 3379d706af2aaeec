/*
 * Stand-in for an unidentified OkHttp network interceptor of the original build (no served
 * artifact has this name): it passes each request on unchanged.
 */
package com.a.a.d;

import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Response;

import java.io.IOException;

public class RequestInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}

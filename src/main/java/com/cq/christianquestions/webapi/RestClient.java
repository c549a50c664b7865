/*
 * Builds the Retrofit 1 WebApi used for HTTP calls, pointed at the base_url string resource, with
 * 60-second timeouts, JSON headers, CustomErrorHandler and full logging. The context is kept in a
 * static field set by the constructor, and get() rebuilds the client on every call. A RestClient
 * must therefore be constructed before get() is first used.
 */
package com.cq.christianquestions.webapi;

import android.content.Context;

import com.cq.christianquestions.R;
import com.squareup.okhttp.OkHttpClient;

import java.util.concurrent.TimeUnit;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.OkClient;

public class RestClient {

    private static WebApi REST_CLIENT;
    static Context ctx;

    //RequestInterceptor
    public static RequestInterceptor requestInterceptor = new RequestInterceptor() {


        public boolean token;

        @Override
        public void intercept(RequestFacade request) {
            // Added to every request made through the adapter.
            request.addHeader("Content-Type", "application/json");
            request.addHeader("Accept", "application/json");

        }
    };

    public RestClient(Context ctx) {
        RestClient.ctx = ctx;
        setupRestClient();
    }

    public static WebApi get() {
        setupRestClient();
        return REST_CLIENT;
    }

    private static void setupRestClient() {

        //SetTimeOut
        OkHttpClient okHttpClient = new OkHttpClient();
        okHttpClient.setReadTimeout(60, TimeUnit.SECONDS);
        okHttpClient.setWriteTimeout(60, TimeUnit.SECONDS);
        okHttpClient.setConnectTimeout(60, TimeUnit.SECONDS);
        // Lets OkHttp retry a request after a connection failure instead of reporting the failure
        // at once.
        okHttpClient.setRetryOnConnectionFailure(true);

        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(ctx.getResources().getString(R.string.base_url))
                .setClient(new OkClient(okHttpClient))
                .setRequestInterceptor(requestInterceptor)
                .setErrorHandler(new CustomErrorHandler(ctx))
                .setLogLevel(RestAdapter.LogLevel.FULL).build();

        REST_CLIENT = restAdapter.create(WebApi.class);
    }
}

/*
 * Builds one Retrofit client in the constructor, using Gson for bodies and an executor that posts
 * each callback onto the main thread. It creates the ApiService from it, and getApiService returns
 * that same instance on every call.
 */
package com.calverel.order.rest;

import android.os.Handler;
import android.os.Looper;

import com.calverel.order.rest.service.ApiService;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit service once; callbacks are posted to the main thread.
 */
public class RestClient {

    private final ApiService apiService;

    public RestClient(String baseUrl) {
        // A handler on the main looper means callbacks such as StoreCartFragment's onResponse can
        // change views directly.
        final Handler handler = new Handler(Looper.getMainLooper());
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        handler.post(command);
                    }
                })
                .build();
        // Created once here; every caller shares this single service instance.
        apiService = retrofit.create(ApiService.class);
    }

    public ApiService getApiService() {
        return apiService;
    }
}

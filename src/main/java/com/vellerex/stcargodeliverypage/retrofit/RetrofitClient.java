/*
 * Builds a new Retrofit on each call, parsing JSON with Gson and running callbacks through a
 * main-looper Handler, so callbacks may update views and tests see them only after idling that
 * looper.
 */
package com.vellerex.stcargodeliverypage.retrofit;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {

    public static Retrofit getClient(String baseUrl) {
        // Callbacks run on the main thread, as on a phone
        final Handler handler = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(handler::post)
                .build();
    }
}

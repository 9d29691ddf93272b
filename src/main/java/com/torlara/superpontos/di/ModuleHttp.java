/*
 * Builds an HTTP stack in which Retrofit takes its base URL, OkHttpClient and Gson from the other
 * three providers. None of the providers is scoped, so each request for a Retrofit builds a new
 * client, Gson and Retrofit.
 */
package com.torlara.superpontos.di;

import com.google.gson.Gson;

import dagger.Provides;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * HTTP stack for a Retrofit API; declared in the component, though nothing injects it yet.
 */
@dagger.Module
class ModuleHttp {

    /**
     * Retrofit rejects a base URL whose path does not end in '/', so the trailing slash must stay.
     */
    private static final String BASE_URL = "https://superpontos.example.com/api/";

    @Provides
    String provideBaseUrl() {
        return BASE_URL;
    }

    @Provides
    Gson provideGson() {
        return new Gson();
    }

    @Provides
    OkHttpClient provideOkHttpClient() {
        return new OkHttpClient.Builder().build();
    }

    @Provides
    Retrofit provideRetrofit(String baseUrl, OkHttpClient okHttpClient, Gson gson) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
    }
}

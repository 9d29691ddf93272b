/*
 * Exposes ModuleHttp.provideRetrofit as a Factory that pulls its three inputs from providers. A
 * base URL, an OkHttpClient and a Gson are fetched on every get and passed to the module, and a
 * null Retrofit from the module throws NullPointerException.
 */
package com.torlara.superpontos.di;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class ModuleHttp_ProvideRetrofitFactory implements Factory<Retrofit> {
  private final ModuleHttp module;

  private final Provider<String> baseUrlProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Gson> gsonProvider;

  public ModuleHttp_ProvideRetrofitFactory(
      ModuleHttp module,
      Provider<String> baseUrlProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<Gson> gsonProvider) {
    this.module = module;
    this.baseUrlProvider = baseUrlProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public Retrofit get() {
    // Arguments are evaluated left to right, so the URL is fetched first, then the client, then
    // Gson; each comes fresh unless its provider memoizes.
    return provideRetrofit(
        module, baseUrlProvider.get(), okHttpClientProvider.get(), gsonProvider.get());
  }

  public static ModuleHttp_ProvideRetrofitFactory create(
      ModuleHttp module,
      Provider<String> baseUrlProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<Gson> gsonProvider) {
    return new ModuleHttp_ProvideRetrofitFactory(
        module, baseUrlProvider, okHttpClientProvider, gsonProvider);
  }

  /**
   * Lets callers that already hold the three values build a Retrofit without providers, with the
   * same null check as get.
   */
  public static Retrofit provideRetrofit(
      ModuleHttp instance, String baseUrl, OkHttpClient okHttpClient, Gson gson) {
    return Preconditions.checkNotNull(
        instance.provideRetrofit(baseUrl, okHttpClient, gson),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

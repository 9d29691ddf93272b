/*
 * Exposes ModuleHttp.provideOkHttpClient as a Factory; get and the static method both ask the
 * module on each call and throw NullPointerException when the module returns null.
 */
package com.torlara.superpontos.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public final class ModuleHttp_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final ModuleHttp module;

  public ModuleHttp_ProvideOkHttpClientFactory(ModuleHttp module) {
    this.module = module;
  }

  @Override
  public OkHttpClient get() {
    return provideOkHttpClient(module);
  }

  public static ModuleHttp_ProvideOkHttpClientFactory create(ModuleHttp module) {
    return new ModuleHttp_ProvideOkHttpClientFactory(module);
  }

  public static OkHttpClient provideOkHttpClient(ModuleHttp instance) {
    return Preconditions.checkNotNull(
        instance.provideOkHttpClient(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Exposes ModuleHttp.provideGson as a Factory; get and the static method both ask the module each
 * time and throw NullPointerException if it returns null.
 */
package com.torlara.superpontos.di;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ModuleHttp_ProvideGsonFactory implements Factory<Gson> {
  private final ModuleHttp module;

  public ModuleHttp_ProvideGsonFactory(ModuleHttp module) {
    this.module = module;
  }

  @Override
  public Gson get() {
    return provideGson(module);
  }

  public static ModuleHttp_ProvideGsonFactory create(ModuleHttp module) {
    return new ModuleHttp_ProvideGsonFactory(module);
  }

  public static Gson provideGson(ModuleHttp instance) {
    return Preconditions.checkNotNull(
        instance.provideGson(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

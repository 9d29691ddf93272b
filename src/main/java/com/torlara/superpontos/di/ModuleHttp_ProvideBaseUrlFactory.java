/*
 * Exposes ModuleHttp.provideBaseUrl as a Factory; get and the static method both ask the module
 * each time and throw NullPointerException if it returns null.
 */
package com.torlara.superpontos.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ModuleHttp_ProvideBaseUrlFactory implements Factory<String> {
  private final ModuleHttp module;

  public ModuleHttp_ProvideBaseUrlFactory(ModuleHttp module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideBaseUrl(module);
  }

  public static ModuleHttp_ProvideBaseUrlFactory create(ModuleHttp module) {
    return new ModuleHttp_ProvideBaseUrlFactory(module);
  }

  public static String provideBaseUrl(ModuleHttp instance) {
    return Preconditions.checkNotNull(
        instance.provideBaseUrl(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

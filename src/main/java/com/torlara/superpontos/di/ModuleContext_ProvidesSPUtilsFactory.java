/*
 * Turns ModuleContext.providesSPUtils into a Factory: get pulls a Context from the supplied
 * provider, then calls the static providesSPUtils, which throws NullPointerException if the module
 * returns null.
 */
package com.torlara.superpontos.di;

import android.content.Context;

import com.torlara.superpontos.framework.SPUtils;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ModuleContext_ProvidesSPUtilsFactory implements Factory<SPUtils> {
  private final ModuleContext module;

  private final Provider<Context> contextProvider;

  public ModuleContext_ProvidesSPUtilsFactory(
      ModuleContext module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  /**
   * Builds a new SPUtils on every call; sharing comes only from the DoubleCheck wrapper the
   * component puts around this factory.
   */
  @Override
  public SPUtils get() {
    return providesSPUtils(module, contextProvider.get());
  }

  public static ModuleContext_ProvidesSPUtilsFactory create(
      ModuleContext module, Provider<Context> contextProvider) {
    return new ModuleContext_ProvidesSPUtilsFactory(module, contextProvider);
  }

  public static SPUtils providesSPUtils(ModuleContext instance, Context context) {
    return Preconditions.checkNotNull(
        instance.providesSPUtils(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

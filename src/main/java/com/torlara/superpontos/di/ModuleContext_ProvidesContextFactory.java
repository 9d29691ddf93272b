/*
 * Wraps ModuleContext.providesContext as a Factory: get delegates to the static providesContext,
 * which rejects a null Context with a NullPointerException carrying the given message.
 */
package com.torlara.superpontos.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ModuleContext_ProvidesContextFactory implements Factory<Context> {
  private final ModuleContext module;

  public ModuleContext_ProvidesContextFactory(ModuleContext module) {
    this.module = module;
  }

  @Override
  public Context get() {
    // No caching; each call asks the module again.
    return providesContext(module);
  }

  public static ModuleContext_ProvidesContextFactory create(ModuleContext module) {
    return new ModuleContext_ProvidesContextFactory(module);
  }

  public static Context providesContext(ModuleContext instance) {
    return Preconditions.checkNotNull(
        instance.providesContext(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

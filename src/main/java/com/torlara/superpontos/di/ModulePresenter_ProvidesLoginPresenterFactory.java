/*
 * Gives Dagger a Factory for LoginPresenter that forwards each request to the held
 * ModulePresenter. create() builds the factory, and the static providesLoginPresenter runs the
 * same null-checked call against a module passed in directly.
 */
package com.torlara.superpontos.di;

import com.torlara.superpontos.presentation.Login.LoginPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ModulePresenter_ProvidesLoginPresenterFactory
    implements Factory<LoginPresenter> {
  private final ModulePresenter module;

  public ModulePresenter_ProvidesLoginPresenterFactory(ModulePresenter module) {
    this.module = module;
  }

  @Override
  public LoginPresenter get() {
    // Each get() yields a fresh LoginPresenter. Returning null from the module throws
    // NullPointerException here.
    return Preconditions.checkNotNull(
        module.providesLoginPresenter(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ModulePresenter_ProvidesLoginPresenterFactory create(ModulePresenter module) {
    return new ModulePresenter_ProvidesLoginPresenterFactory(module);
  }

  public static LoginPresenter providesLoginPresenter(ModulePresenter instance) {
    return Preconditions.checkNotNull(
        instance.providesLoginPresenter(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

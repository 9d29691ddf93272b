/*
 * Wraps ModulePresenter.providesChildPresenter as a Dagger Factory, so the graph can ask for a
 * ChildMainPresenter on demand. The instance get() and the static helper both call the module
 * method and reject a null result.
 */
package com.torlara.superpontos.di;

import com.torlara.superpontos.presentation.Child.Main.ChildMainPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ModulePresenter_ProvidesChildPresenterFactory
    implements Factory<ChildMainPresenter> {
  private final ModulePresenter module;

  public ModulePresenter_ProvidesChildPresenterFactory(ModulePresenter module) {
    this.module = module;
  }

  @Override
  public ChildMainPresenter get() {
    // Calls the module on every get(), so each request yields a new presenter. A null return
    // throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.providesChildPresenter(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ModulePresenter_ProvidesChildPresenterFactory create(ModulePresenter module) {
    return new ModulePresenter_ProvidesChildPresenterFactory(module);
  }

  public static ChildMainPresenter providesChildPresenter(ModulePresenter instance) {
    return Preconditions.checkNotNull(
        instance.providesChildPresenter(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

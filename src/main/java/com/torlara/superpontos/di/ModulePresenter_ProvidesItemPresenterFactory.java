/*
 * Adapts ModulePresenter.providesItemPresenter to Dagger's Factory interface and holds the module
 * instance it delegates to. Both the instance get() and the static providesItemPresenter call the
 * module and fail on null.
 */
package com.torlara.superpontos.di;

import com.torlara.superpontos.presentation.Item.ItemPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ModulePresenter_ProvidesItemPresenterFactory
    implements Factory<ItemPresenter> {
  private final ModulePresenter module;

  public ModulePresenter_ProvidesItemPresenterFactory(ModulePresenter module) {
    this.module = module;
  }

  @Override
  public ItemPresenter get() {
    // Nothing is cached here: every call builds a new ItemPresenter through the module, and a null
    // result raises NullPointerException.
    return Preconditions.checkNotNull(
        module.providesItemPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ModulePresenter_ProvidesItemPresenterFactory create(ModulePresenter module) {
    return new ModulePresenter_ProvidesItemPresenterFactory(module);
  }

  public static ItemPresenter providesItemPresenter(ModulePresenter instance) {
    return Preconditions.checkNotNull(
        instance.providesItemPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Adapts ModuleRepository.provideConfigRepository to Dagger's Factory interface. It can be the
 * provider that ModulePresenter_ProvidesConfigPresenterFactory holds for its ConfigRepository
 * argument.
 */
package com.torlara.superpontos.di;

import com.torlara.superpontos.domain.interfaces.ConfigRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ModuleRepository_ProvideConfigRepositoryFactory
    implements Factory<ConfigRepository> {
  private final ModuleRepository module;

  public ModuleRepository_ProvideConfigRepositoryFactory(ModuleRepository module) {
    this.module = module;
  }

  @Override
  public ConfigRepository get() {
    // Each call delegates to the module and yields a new instance. A null return throws
    // NullPointerException.
    return Preconditions.checkNotNull(
        module.provideConfigRepository(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ModuleRepository_ProvideConfigRepositoryFactory create(ModuleRepository module) {
    return new ModuleRepository_ProvideConfigRepositoryFactory(module);
  }

  public static ConfigRepository provideConfigRepository(ModuleRepository instance) {
    return Preconditions.checkNotNull(
        instance.provideConfigRepository(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

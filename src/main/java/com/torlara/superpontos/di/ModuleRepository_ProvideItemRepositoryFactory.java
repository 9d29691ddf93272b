/*
 * Supplies ItemsRepository through Dagger's Factory interface by calling
 * ModuleRepository.provideItemRepository on the stored module. create() and the constructor are
 * equivalent ways to build it.
 */
package com.torlara.superpontos.di;

import com.torlara.superpontos.domain.interfaces.ItemsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ModuleRepository_ProvideItemRepositoryFactory
    implements Factory<ItemsRepository> {
  private final ModuleRepository module;

  public ModuleRepository_ProvideItemRepositoryFactory(ModuleRepository module) {
    this.module = module;
  }

  @Override
  public ItemsRepository get() {
    // Fails fast with NullPointerException if the module returns null. Otherwise it returns a
    // fresh ItemRepositoryImpl per call.
    return Preconditions.checkNotNull(
        module.provideItemRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ModuleRepository_ProvideItemRepositoryFactory create(ModuleRepository module) {
    return new ModuleRepository_ProvideItemRepositoryFactory(module);
  }

  public static ItemsRepository provideItemRepository(ModuleRepository instance) {
    return Preconditions.checkNotNull(
        instance.provideItemRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

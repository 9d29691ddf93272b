/*
 * Forwards HomeRepository requests to the held ModuleRepository and returns the result after a
 * non-null check.
 */
package com.torlara.superpontos.di;

import com.torlara.superpontos.domain.interfaces.HomeRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ModuleRepository_ProvideHomeRepositoryFactory
    implements Factory<HomeRepository> {
  private final ModuleRepository module;

  public ModuleRepository_ProvideHomeRepositoryFactory(ModuleRepository module) {
    this.module = module;
  }

  @Override
  public HomeRepository get() {
    // Every get() calls the module anew, so two injections of HomeRepository receive two
    // HomeRepositoryImpl objects. A null result throws NullPointerException.
    return Preconditions.checkNotNull(
        module.provideHomeRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ModuleRepository_ProvideHomeRepositoryFactory create(ModuleRepository module) {
    return new ModuleRepository_ProvideHomeRepositoryFactory(module);
  }

  /**
   * Makes the same call without a factory object, using a module passed in by the caller.
   */
  public static HomeRepository provideHomeRepository(ModuleRepository instance) {
    return Preconditions.checkNotNull(
        instance.provideHomeRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Exposes ModuleRepository.provideChildrenRepository as a Factory<ChildRepository>, so
 * ChildRepository injections can go through get(). get() calls the module each time and throws
 * NullPointerException on a null result.
 */
package com.torlara.superpontos.di;

import com.torlara.superpontos.domain.interfaces.ChildRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ModuleRepository_ProvideChildrenRepositoryFactory
    implements Factory<ChildRepository> {
  private final ModuleRepository module;

  public ModuleRepository_ProvideChildrenRepositoryFactory(ModuleRepository module) {
    this.module = module;
  }

  @Override
  public ChildRepository get() {
    return Preconditions.checkNotNull(
        module.provideChildrenRepository(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ModuleRepository_ProvideChildrenRepositoryFactory create(ModuleRepository module) {
    return new ModuleRepository_ProvideChildrenRepositoryFactory(module);
  }

  /**
   * Static variant for callers that hold the module directly. It applies the same null check
   * without allocating a factory.
   */
  public static ChildRepository provideChildrenRepository(ModuleRepository instance) {
    return Preconditions.checkNotNull(
        instance.provideChildrenRepository(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

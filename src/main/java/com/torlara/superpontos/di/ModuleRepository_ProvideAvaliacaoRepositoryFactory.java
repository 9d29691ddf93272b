/*
 * Turns ModuleRepository.provideAvaliacaoRepository into a Dagger Factory for ScoreRepository.
 * Both get() and the static provideAvaliacaoRepository invoke that method on a module instance and
 * reject null with a NullPointerException.
 */
package com.torlara.superpontos.di;

import com.torlara.superpontos.domain.interfaces.ScoreRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ModuleRepository_ProvideAvaliacaoRepositoryFactory
    implements Factory<ScoreRepository> {
  private final ModuleRepository module;

  public ModuleRepository_ProvideAvaliacaoRepositoryFactory(ModuleRepository module) {
    this.module = module;
  }

  @Override
  public ScoreRepository get() {
    // The module is asked again on every call, so each get() returns a separate
    // ScoreRepositoryImpl as built by the module.
    return Preconditions.checkNotNull(
        module.provideAvaliacaoRepository(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ModuleRepository_ProvideAvaliacaoRepositoryFactory create(ModuleRepository module) {
    return new ModuleRepository_ProvideAvaliacaoRepositoryFactory(module);
  }

  public static ScoreRepository provideAvaliacaoRepository(ModuleRepository instance) {
    return Preconditions.checkNotNull(
        instance.provideAvaliacaoRepository(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

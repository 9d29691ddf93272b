/*
 * Wraps ModuleRepository.provideLoginRepository as a Factory<LoginRepository>. Its instance get()
 * and static provideLoginRepository share the same delegate-then-null-check step.
 */
package com.torlara.superpontos.di;

import com.torlara.superpontos.domain.interfaces.LoginRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ModuleRepository_ProvideLoginRepositoryFactory
    implements Factory<LoginRepository> {
  private final ModuleRepository module;

  public ModuleRepository_ProvideLoginRepositoryFactory(ModuleRepository module) {
    this.module = module;
  }

  @Override
  public LoginRepository get() {
    // Nothing is cached, so each request constructs a LoginRepositoryImpl through the module. A
    // null result throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideLoginRepository(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ModuleRepository_ProvideLoginRepositoryFactory create(ModuleRepository module) {
    return new ModuleRepository_ProvideLoginRepositoryFactory(module);
  }

  public static LoginRepository provideLoginRepository(ModuleRepository instance) {
    return Preconditions.checkNotNull(
        instance.provideLoginRepository(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

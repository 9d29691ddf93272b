/*
 * Supplies ConfigPresenter instances to Dagger by pulling SPUtils and ConfigRepository from their
 * providers and passing them to ModulePresenter.providesConfigPresenter. The providers themselves
 * are held rather than their values, so dependencies are fetched only when a presenter is
 * requested. The static helper instead takes arguments that are already resolved.
 */
package com.torlara.superpontos.di;

import com.torlara.superpontos.domain.interfaces.ConfigRepository;
import com.torlara.superpontos.framework.SPUtils;
import com.torlara.superpontos.presentation.Config.ConfigPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ModulePresenter_ProvidesConfigPresenterFactory
    implements Factory<ConfigPresenter> {
  private final ModulePresenter module;

  /**
   * Queried once per get(). Whether it hands back a shared or a fresh SPUtils depends on that
   * binding's scope.
   */
  private final Provider<SPUtils> spUtilsProvider;

  private final Provider<ConfigRepository> configRepositoryProvider;

  public ModulePresenter_ProvidesConfigPresenterFactory(
      ModulePresenter module,
      Provider<SPUtils> spUtilsProvider,
      Provider<ConfigRepository> configRepositoryProvider) {
    this.module = module;
    this.spUtilsProvider = spUtilsProvider;
    this.configRepositoryProvider = configRepositoryProvider;
  }

  @Override
  public ConfigPresenter get() {
    // Java evaluates spUtilsProvider.get() before configRepositoryProvider.get(). For example,
    // three calls to get() make three presenters and six provider lookups. A null presenter throws
    // NullPointerException.
    return Preconditions.checkNotNull(
        module.providesConfigPresenter(
            spUtilsProvider.get(), configRepositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ModulePresenter_ProvidesConfigPresenterFactory create(
      ModulePresenter module,
      Provider<SPUtils> spUtilsProvider,
      Provider<ConfigRepository> configRepositoryProvider) {
    return new ModulePresenter_ProvidesConfigPresenterFactory(
        module, spUtilsProvider, configRepositoryProvider);
  }

  /**
   * Lets callers that already hold both dependencies build a presenter without creating providers.
   */
  public static ConfigPresenter providesConfigPresenter(
      ModulePresenter instance, SPUtils spUtils, ConfigRepository configRepository) {
    return Preconditions.checkNotNull(
        instance.providesConfigPresenter(spUtils, configRepository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

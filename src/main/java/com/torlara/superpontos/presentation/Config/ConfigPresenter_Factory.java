/*
 * Builds ConfigPresenter instances for Dagger from Providers of its two constructor arguments.
 * get() asks both providers for values on every call, so each call makes a new presenter unless
 * the caller keeps one. newInstance does the same construction when the values are already at
 * hand.
 */
package com.torlara.superpontos.presentation.Config;

import com.torlara.superpontos.domain.interfaces.ConfigRepository;
import com.torlara.superpontos.framework.SPUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConfigPresenter_Factory implements Factory<ConfigPresenter> {
  private final Provider<SPUtils> spUtilsProvider;

  private final Provider<ConfigRepository> configRepositoryProvider;

  public ConfigPresenter_Factory(Provider<SPUtils> spUtilsProvider,
      Provider<ConfigRepository> configRepositoryProvider) {
    this.spUtilsProvider = spUtilsProvider;
    this.configRepositoryProvider = configRepositoryProvider;
  }

  @Override
  public ConfigPresenter get() {
    return newInstance(spUtilsProvider.get(), configRepositoryProvider.get());
  }

  public static ConfigPresenter_Factory create(Provider<SPUtils> spUtilsProvider,
      Provider<ConfigRepository> configRepositoryProvider) {
    return new ConfigPresenter_Factory(spUtilsProvider, configRepositoryProvider);
  }

  public static ConfigPresenter newInstance(SPUtils spUtils, ConfigRepository configRepository) {
    return new ConfigPresenter(spUtils, configRepository);
  }
}

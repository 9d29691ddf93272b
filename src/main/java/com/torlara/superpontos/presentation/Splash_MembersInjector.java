/*
 * Supplies Splash with its SPUtils and ConfigRepository. Each injectMembers call takes one value
 * from each provider, SPUtils first, and assigns them through static setters. The setters write
 * the activity's package-private fields directly and can also be called on their own. Splash asks
 * the application component to inject it at the top of onCreate, before any of its flow reads
 * these fields.
 */
package com.torlara.superpontos.presentation;

import com.torlara.superpontos.domain.interfaces.ConfigRepository;
import com.torlara.superpontos.framework.SPUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class Splash_MembersInjector implements MembersInjector<Splash> {
  private final Provider<SPUtils> spUtilsProvider;

  private final Provider<ConfigRepository> configRepositoryProvider;

  public Splash_MembersInjector(
      Provider<SPUtils> spUtilsProvider, Provider<ConfigRepository> configRepositoryProvider) {
    this.spUtilsProvider = spUtilsProvider;
    this.configRepositoryProvider = configRepositoryProvider;
  }

  public static MembersInjector<Splash> create(
      Provider<SPUtils> spUtilsProvider, Provider<ConfigRepository> configRepositoryProvider) {
    return new Splash_MembersInjector(spUtilsProvider, configRepositoryProvider);
  }

  @Override
  public void injectMembers(Splash instance) {
    injectSpUtils(instance, spUtilsProvider.get());
    injectConfigRepository(instance, configRepositoryProvider.get());
  }

  public static void injectSpUtils(Splash instance, SPUtils spUtils) {
    instance.spUtils = spUtils;
  }

  public static void injectConfigRepository(
      Splash instance, ConfigRepository configRepository) {
    instance.configRepository = configRepository;
  }
}

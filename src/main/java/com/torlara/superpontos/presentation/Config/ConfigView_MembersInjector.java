/*
 * Writes the spUtils and presenter fields of a ConfigView from two Providers. Each injectMembers
 * call takes a fresh get() from both providers, spUtils first. ConfigView's constructor reads
 * spUtils right after its inject call to build its Config, so that field must be set by then.
 */
package com.torlara.superpontos.presentation.Config;

import com.torlara.superpontos.framework.SPUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConfigView_MembersInjector implements MembersInjector<ConfigView> {
  private final Provider<SPUtils> spUtilsProvider;

  private final Provider<ConfigPresenter> presenterProvider;

  public ConfigView_MembersInjector(Provider<SPUtils> spUtilsProvider,
      Provider<ConfigPresenter> presenterProvider) {
    this.spUtilsProvider = spUtilsProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ConfigView> create(Provider<SPUtils> spUtilsProvider,
      Provider<ConfigPresenter> presenterProvider) {
    return new ConfigView_MembersInjector(spUtilsProvider, presenterProvider);
  }

  @Override
  public void injectMembers(ConfigView instance) {
    injectSpUtils(instance, spUtilsProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectSpUtils(ConfigView instance, SPUtils spUtils) {
    instance.spUtils = spUtils;
  }

  /**
   * Writes straight to the field, so ConfigView.presenter must stay visible within the package.
   */
  public static void injectPresenter(ConfigView instance, ConfigPresenter presenter) {
    instance.presenter = presenter;
  }
}

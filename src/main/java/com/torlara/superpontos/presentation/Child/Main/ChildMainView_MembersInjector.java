/*
 * Sets the spUtils and presenter fields of a ChildMainView from two Providers, as Dagger members
 * injection. Each injectMembers call takes one fresh get() from each provider. The static inject
 * helpers write straight to the fields, so those fields must stay visible within the package.
 */
package com.torlara.superpontos.presentation.Child.Main;

import com.torlara.superpontos.framework.SPUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChildMainView_MembersInjector implements MembersInjector<ChildMainView> {
  private final Provider<SPUtils> spUtilsProvider;

  private final Provider<ChildMainPresenter> presenterProvider;

  public ChildMainView_MembersInjector(Provider<SPUtils> spUtilsProvider,
      Provider<ChildMainPresenter> presenterProvider) {
    this.spUtilsProvider = spUtilsProvider;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Only wraps the constructor; the providers are stored here and not called until injectMembers
   * runs.
   */
  public static MembersInjector<ChildMainView> create(Provider<SPUtils> spUtilsProvider,
      Provider<ChildMainPresenter> presenterProvider) {
    return new ChildMainView_MembersInjector(spUtilsProvider, presenterProvider);
  }

  @Override
  public void injectMembers(ChildMainView instance) {
    injectSpUtils(instance, spUtilsProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectSpUtils(ChildMainView instance, SPUtils spUtils) {
    instance.spUtils = spUtils;
  }

  public static void injectPresenter(ChildMainView instance, ChildMainPresenter presenter) {
    instance.presenter = presenter;
  }
}

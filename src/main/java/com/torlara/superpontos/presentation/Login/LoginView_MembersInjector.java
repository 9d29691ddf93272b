/*
 * The same pattern for LoginView: one Provider for the presenter and one for SPUtils. Each is
 * asked once per injectMembers call, and the result is written into LoginView's package-private
 * fields. LoginView's constructor starts the injection, so each new LoginView gets whatever
 * presenter the provider gives at that moment.
 */
package com.torlara.superpontos.presentation.Login;

import com.torlara.superpontos.framework.SPUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginView_MembersInjector implements MembersInjector<LoginView> {
  private final Provider<LoginPresenter> presenterProvider;

  private final Provider<SPUtils> spUtilsProvider;

  public LoginView_MembersInjector(Provider<LoginPresenter> presenterProvider,
      Provider<SPUtils> spUtilsProvider) {
    this.presenterProvider = presenterProvider;
    this.spUtilsProvider = spUtilsProvider;
  }

  public static MembersInjector<LoginView> create(Provider<LoginPresenter> presenterProvider,
      Provider<SPUtils> spUtilsProvider) {
    return new LoginView_MembersInjector(presenterProvider, spUtilsProvider);
  }

  @Override
  public void injectMembers(LoginView instance) {
    // The presenter is set before spUtils, and neither assignment depends on the other.
    injectPresenter(instance, presenterProvider.get());
    injectSpUtils(instance, spUtilsProvider.get());
  }

  public static void injectPresenter(LoginView instance, LoginPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectSpUtils(LoginView instance, SPUtils spUtils) {
    instance.spUtils = spUtils;
  }
}

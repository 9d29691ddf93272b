/*
 * Dagger members injector for LoginPresenter. It holds one Provider per @Inject field, and
 * injectMembers takes a value from each and assigns it to the package-private field. The static
 * inject methods set a single field without needing an instance of this class, which is why the
 * fields cannot be private.
 */
package com.torlara.superpontos.presentation.Login;

import com.torlara.superpontos.domain.interfaces.ConfigRepository;
import com.torlara.superpontos.domain.interfaces.LoginRepository;
import com.torlara.superpontos.framework.SPUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginPresenter_MembersInjector implements MembersInjector<LoginPresenter> {
  private final Provider<SPUtils> spUtilsProvider;

  private final Provider<LoginRepository> loginRepositoryProvider;

  private final Provider<ConfigRepository> configRepositoryProvider;

  public LoginPresenter_MembersInjector(Provider<SPUtils> spUtilsProvider,
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<ConfigRepository> configRepositoryProvider) {
    this.spUtilsProvider = spUtilsProvider;
    this.loginRepositoryProvider = loginRepositoryProvider;
    this.configRepositoryProvider = configRepositoryProvider;
  }

  public static MembersInjector<LoginPresenter> create(Provider<SPUtils> spUtilsProvider,
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<ConfigRepository> configRepositoryProvider) {
    return new LoginPresenter_MembersInjector(spUtilsProvider, loginRepositoryProvider, configRepositoryProvider);
  }

  @Override
  public void injectMembers(LoginPresenter instance) {
    // get() is called on each injection; whether the same SPUtils or repository comes back depends
    // on the provider's scope.
    injectSpUtils(instance, spUtilsProvider.get());
    injectLoginRepository(instance, loginRepositoryProvider.get());
    injectConfigRepository(instance, configRepositoryProvider.get());
  }

  /**
   * Writes the field directly, so this class must stay in LoginPresenter's package.
   */
  public static void injectSpUtils(LoginPresenter instance, SPUtils spUtils) {
    instance.spUtils = spUtils;
  }

  public static void injectLoginRepository(LoginPresenter instance,
      LoginRepository loginRepository) {
    instance.loginRepository = loginRepository;
  }

  public static void injectConfigRepository(LoginPresenter instance,
      ConfigRepository configRepository) {
    instance.configRepository = configRepository;
  }
}

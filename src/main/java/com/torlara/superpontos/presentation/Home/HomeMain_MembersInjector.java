/*
 * Fills the two @Inject fields of a HomeMain from Dagger providers: injectMembers takes one value
 * from each provider, ChildRepository first and then SPUtils, and hands it to the matching static
 * inject method. Those methods assign the fields directly, so the fields must stay non-private and
 * in this package.
 */
package com.torlara.superpontos.presentation.Home;

import com.torlara.superpontos.domain.interfaces.ChildRepository;
import com.torlara.superpontos.framework.SPUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class HomeMain_MembersInjector implements MembersInjector<HomeMain> {
  private final Provider<ChildRepository> childRepositoryProvider;

  private final Provider<SPUtils> spUtilsProvider;

  public HomeMain_MembersInjector(Provider<ChildRepository> childRepositoryProvider,
      Provider<SPUtils> spUtilsProvider) {
    this.childRepositoryProvider = childRepositoryProvider;
    this.spUtilsProvider = spUtilsProvider;
  }

  public static MembersInjector<HomeMain> create(Provider<ChildRepository> childRepositoryProvider,
      Provider<SPUtils> spUtilsProvider) {
    return new HomeMain_MembersInjector(childRepositoryProvider, spUtilsProvider);
  }

  @Override
  public void injectMembers(HomeMain instance) {
    // get() is called on every injection, so whether fragments share an instance depends on how
    // each provider is scoped.
    injectChildRepository(instance, childRepositoryProvider.get());
    injectSpUtils(instance, spUtilsProvider.get());
  }

  public static void injectChildRepository(HomeMain instance, ChildRepository childRepository) {
    instance.childRepository = childRepository;
  }

  public static void injectSpUtils(HomeMain instance, SPUtils spUtils) {
    instance.spUtils = spUtils;
  }
}

/*
 * Fills the two @Inject fields of a HomeFragment from Dagger providers: injectMembers takes one
 * value from each provider, SPUtils first and then HomeRepository, and hands it to the matching
 * static inject method. Those methods assign the fields directly, so the fields must stay
 * non-private and in this package.
 */
package com.torlara.superpontos.presentation.Home;

import com.torlara.superpontos.domain.interfaces.HomeRepository;
import com.torlara.superpontos.framework.SPUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class HomeFragment_MembersInjector implements MembersInjector<HomeFragment> {
  private final Provider<SPUtils> spUtilsProvider;

  private final Provider<HomeRepository> homeRepositoryProvider;

  public HomeFragment_MembersInjector(Provider<SPUtils> spUtilsProvider,
      Provider<HomeRepository> homeRepositoryProvider) {
    this.spUtilsProvider = spUtilsProvider;
    this.homeRepositoryProvider = homeRepositoryProvider;
  }

  public static MembersInjector<HomeFragment> create(Provider<SPUtils> spUtilsProvider,
      Provider<HomeRepository> homeRepositoryProvider) {
    return new HomeFragment_MembersInjector(spUtilsProvider, homeRepositoryProvider);
  }

  @Override
  public void injectMembers(HomeFragment instance) {
    // get() is called on every injection, so whether two fragments share an instance depends on
    // how each provider is scoped.
    injectSpUtils(instance, spUtilsProvider.get());
    injectHomeRepository(instance, homeRepositoryProvider.get());
  }

  public static void injectSpUtils(HomeFragment instance, SPUtils spUtils) {
    instance.spUtils = spUtils;
  }

  public static void injectHomeRepository(HomeFragment instance, HomeRepository homeRepository) {
    instance.homeRepository = homeRepository;
  }
}

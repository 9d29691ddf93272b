/*
 * Copies an SPUtils instance from its provider into ItemRepositoryImpl's package-visible spUtils
 * field when injectMembers is called. That call comes from ItemRepositoryImpl's constructor
 * through the application component.
 */
package com.torlara.superpontos.infraestruture.repositories;

import com.torlara.superpontos.framework.SPUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ItemRepositoryImpl_MembersInjector implements MembersInjector<ItemRepositoryImpl> {
  private final Provider<SPUtils> spUtilsProvider;

  public ItemRepositoryImpl_MembersInjector(Provider<SPUtils> spUtilsProvider) {
    this.spUtilsProvider = spUtilsProvider;
  }

  public static MembersInjector<ItemRepositoryImpl> create(Provider<SPUtils> spUtilsProvider) {
    return new ItemRepositoryImpl_MembersInjector(spUtilsProvider);
  }

  @Override
  public void injectMembers(ItemRepositoryImpl instance) {
    // The provider is asked on each injection, so whether instances are shared depends on how
    // SPUtils is bound.
    injectSpUtils(instance, spUtilsProvider.get());
  }

  public static void injectSpUtils(ItemRepositoryImpl instance, SPUtils spUtils) {
    instance.spUtils = spUtils;
  }
}

/*
 * Sets the injected SPUtils on a ChildRepositoryImpl. injectMembers takes a value from the
 * provider on every call and passes it to injectSpUtils, which assigns the package-visible field
 * directly.
 */
package com.torlara.superpontos.infraestruture.repositories;

import com.torlara.superpontos.framework.SPUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChildRepositoryImpl_MembersInjector implements MembersInjector<ChildRepositoryImpl> {
  private final Provider<SPUtils> spUtilsProvider;

  public ChildRepositoryImpl_MembersInjector(Provider<SPUtils> spUtilsProvider) {
    this.spUtilsProvider = spUtilsProvider;
  }

  public static MembersInjector<ChildRepositoryImpl> create(Provider<SPUtils> spUtilsProvider) {
    return new ChildRepositoryImpl_MembersInjector(spUtilsProvider);
  }

  @Override
  public void injectMembers(ChildRepositoryImpl instance) {
    injectSpUtils(instance, spUtilsProvider.get());
  }

  public static void injectSpUtils(ChildRepositoryImpl instance, SPUtils spUtils) {
    instance.spUtils = spUtils;
  }
}

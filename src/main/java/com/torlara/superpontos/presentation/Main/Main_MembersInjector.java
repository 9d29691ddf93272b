/*
 * Fills a Main's childRepository and spUtils fields from two providers kept since construction.
 * injectMembers asks each provider for a value on every call. The static inject methods do the
 * same field writes with a value the caller already has.
 */
package com.torlara.superpontos.presentation.Main;

import com.torlara.superpontos.domain.interfaces.ChildRepository;
import com.torlara.superpontos.framework.SPUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class Main_MembersInjector implements MembersInjector<Main> {
  private final Provider<ChildRepository> childRepositoryProvider;

  private final Provider<SPUtils> spUtilsProvider;

  public Main_MembersInjector(
      Provider<ChildRepository> childRepositoryProvider, Provider<SPUtils> spUtilsProvider) {
    this.childRepositoryProvider = childRepositoryProvider;
    this.spUtilsProvider = spUtilsProvider;
  }

  public static MembersInjector<Main> create(
      Provider<ChildRepository> childRepositoryProvider, Provider<SPUtils> spUtilsProvider) {
    return new Main_MembersInjector(childRepositoryProvider, spUtilsProvider);
  }

  @Override
  public void injectMembers(Main instance) {
    // The repository is fetched and set before spUtils, and each get() may return a new or a
    // shared instance, depending on the provider.
    injectChildRepository(instance, childRepositoryProvider.get());
    injectSpUtils(instance, spUtilsProvider.get());
  }

  /**
   * The method writes the field directly, so Main's field must be visible in this package. A null
   * argument is stored unchanged.
   */
  public static void injectChildRepository(Main instance, ChildRepository childRepository) {
    instance.childRepository = childRepository;
  }

  public static void injectSpUtils(Main instance, SPUtils spUtils) {
    instance.spUtils = spUtils;
  }
}

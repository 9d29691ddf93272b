/*
 * Sets ChildMainPresenter's @Inject fields, its child repository and SPUtils, from Providers held
 * since construction. injectMembers asks each Provider for one instance and assigns the repository
 * first, then SPUtils. The static inject methods each set one field from a value the caller
 * already has. Because the fields are package-private, this class sits in the presenter's package.
 */
package com.torlara.superpontos.presentation.Child.Main;

import com.torlara.superpontos.domain.interfaces.ChildRepository;
import com.torlara.superpontos.framework.SPUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChildMainPresenter_MembersInjector implements MembersInjector<ChildMainPresenter> {
  private final Provider<ChildRepository> childRepositoryProvider;

  private final Provider<SPUtils> spUtilsProvider;

  public ChildMainPresenter_MembersInjector(Provider<ChildRepository> childRepositoryProvider,
      Provider<SPUtils> spUtilsProvider) {
    this.childRepositoryProvider = childRepositoryProvider;
    this.spUtilsProvider = spUtilsProvider;
  }

  public static MembersInjector<ChildMainPresenter> create(
      Provider<ChildRepository> childRepositoryProvider, Provider<SPUtils> spUtilsProvider) {
    return new ChildMainPresenter_MembersInjector(childRepositoryProvider, spUtilsProvider);
  }

  @Override
  public void injectMembers(ChildMainPresenter instance) {
    injectChildRepository(instance, childRepositoryProvider.get());
    injectSpUtils(instance, spUtilsProvider.get());
  }

  public static void injectChildRepository(ChildMainPresenter instance,
      ChildRepository childRepository) {
    instance.childRepository = childRepository;
  }

  public static void injectSpUtils(ChildMainPresenter instance, SPUtils spUtils) {
    instance.spUtils = spUtils;
  }
}

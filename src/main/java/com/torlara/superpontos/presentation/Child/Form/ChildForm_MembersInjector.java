/*
 * Fills the three @Inject fields of ChildForm (the child repository, the items repository and
 * SPUtils) from Providers given at construction. injectMembers takes one instance from each
 * Provider per call and assigns them in that order. The static inject methods each set a single
 * field from a value the caller already holds. The fields are package-private, so this assignment
 * works only from the same package.
 */
package com.torlara.superpontos.presentation.Child.Form;

import com.torlara.superpontos.domain.interfaces.ChildRepository;
import com.torlara.superpontos.domain.interfaces.ItemsRepository;
import com.torlara.superpontos.framework.SPUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChildForm_MembersInjector implements MembersInjector<ChildForm> {
  private final Provider<ChildRepository> childRepositoryProvider;

  private final Provider<ItemsRepository> itemsRepositoryProvider;

  private final Provider<SPUtils> spUtilsProvider;

  public ChildForm_MembersInjector(Provider<ChildRepository> childRepositoryProvider,
      Provider<ItemsRepository> itemsRepositoryProvider, Provider<SPUtils> spUtilsProvider) {
    this.childRepositoryProvider = childRepositoryProvider;
    this.itemsRepositoryProvider = itemsRepositoryProvider;
    this.spUtilsProvider = spUtilsProvider;
  }

  /**
   * Static factory with the same effect as the constructor.
   */
  public static MembersInjector<ChildForm> create(
      Provider<ChildRepository> childRepositoryProvider,
      Provider<ItemsRepository> itemsRepositoryProvider, Provider<SPUtils> spUtilsProvider) {
    return new ChildForm_MembersInjector(childRepositoryProvider, itemsRepositoryProvider, spUtilsProvider);
  }

  @Override
  public void injectMembers(ChildForm instance) {
    // Each get() asks its Provider anew, so whether instances are shared between activities
    // depends on how the binding is scoped.
    injectChildRepository(instance, childRepositoryProvider.get());
    injectItemsRepository(instance, itemsRepositoryProvider.get());
    injectSpUtils(instance, spUtilsProvider.get());
  }

  public static void injectChildRepository(ChildForm instance, ChildRepository childRepository) {
    instance.childRepository = childRepository;
  }

  public static void injectItemsRepository(ChildForm instance, ItemsRepository itemsRepository) {
    instance.itemsRepository = itemsRepository;
  }

  public static void injectSpUtils(ChildForm instance, SPUtils spUtils) {
    instance.spUtils = spUtils;
  }
}

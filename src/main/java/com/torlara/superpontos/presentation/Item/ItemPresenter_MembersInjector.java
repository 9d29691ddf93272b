/*
 * Supplies ItemPresenter with its ItemsRepository. The provider given to the constructor or to
 * create is queried once per injectMembers call, and the static injectItemsRepository writes the
 * result straight into the presenter's package-visible field. Nothing is cached here, so whether
 * instances are shared depends on the provider.
 */
package com.torlara.superpontos.presentation.Item;

import com.torlara.superpontos.domain.interfaces.ItemsRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ItemPresenter_MembersInjector implements MembersInjector<ItemPresenter> {
  private final Provider<ItemsRepository> itemsRepositoryProvider;

  public ItemPresenter_MembersInjector(Provider<ItemsRepository> itemsRepositoryProvider) {
    this.itemsRepositoryProvider = itemsRepositoryProvider;
  }

  public static MembersInjector<ItemPresenter> create(
      Provider<ItemsRepository> itemsRepositoryProvider) {
    return new ItemPresenter_MembersInjector(itemsRepositoryProvider);
  }

  @Override
  public void injectMembers(ItemPresenter instance) {
    injectItemsRepository(instance, itemsRepositoryProvider.get());
  }

  public static void injectItemsRepository(ItemPresenter instance,
      ItemsRepository itemsRepository) {
    instance.itemsRepository = itemsRepository;
  }
}

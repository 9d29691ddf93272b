/*
 * Assigns an ItemsRepository from a Provider to ItemActivity's package-visible itemsRepository
 * field. create and the constructor only keep the provider. Each injectMembers call asks the
 * provider for an instance, and the static injectItemsRepository does the plain field assignment.
 */
package com.torlara.superpontos.presentation.Item;

import com.torlara.superpontos.domain.interfaces.ItemsRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ItemActivity_MembersInjector implements MembersInjector<ItemActivity> {
  private final Provider<ItemsRepository> itemsRepositoryProvider;

  public ItemActivity_MembersInjector(Provider<ItemsRepository> itemsRepositoryProvider) {
    this.itemsRepositoryProvider = itemsRepositoryProvider;
  }

  public static MembersInjector<ItemActivity> create(
      Provider<ItemsRepository> itemsRepositoryProvider) {
    return new ItemActivity_MembersInjector(itemsRepositoryProvider);
  }

  @Override
  public void injectMembers(ItemActivity instance) {
    injectItemsRepository(instance, itemsRepositoryProvider.get());
  }

  public static void injectItemsRepository(ItemActivity instance,
      ItemsRepository itemsRepository) {
    instance.itemsRepository = itemsRepository;
  }
}

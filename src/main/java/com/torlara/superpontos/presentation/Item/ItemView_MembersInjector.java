/*
 * Gives ItemView its ItemPresenter. injectMembers pulls one presenter from the provider per call,
 * and the static injectPresenter assigns it to the package-visible presenter field, which
 * ItemView's onCreate then connects to itself with setView.
 */
package com.torlara.superpontos.presentation.Item;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ItemView_MembersInjector implements MembersInjector<ItemView> {
  private final Provider<ItemPresenter> presenterProvider;

  public ItemView_MembersInjector(Provider<ItemPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ItemView> create(Provider<ItemPresenter> presenterProvider) {
    return new ItemView_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ItemView instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(ItemView instance, ItemPresenter presenter) {
    instance.presenter = presenter;
  }
}

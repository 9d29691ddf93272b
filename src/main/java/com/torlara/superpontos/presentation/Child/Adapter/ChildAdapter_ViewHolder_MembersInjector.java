/*
 * Sets a ChildAdapter.ViewHolder's SPUtils field from a provider, taking a new value from it on
 * each injectMembers call. The value is written through a static setter that can also be used on
 * its own.
 */
package com.torlara.superpontos.presentation.Child.Adapter;

import com.torlara.superpontos.framework.SPUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChildAdapter_ViewHolder_MembersInjector
    implements MembersInjector<ChildAdapter.ViewHolder> {
  private final Provider<SPUtils> spUtilsProvider;

  public ChildAdapter_ViewHolder_MembersInjector(Provider<SPUtils> spUtilsProvider) {
    this.spUtilsProvider = spUtilsProvider;
  }

  public static MembersInjector<ChildAdapter.ViewHolder> create(
      Provider<SPUtils> spUtilsProvider) {
    return new ChildAdapter_ViewHolder_MembersInjector(spUtilsProvider);
  }

  @Override
  public void injectMembers(ChildAdapter.ViewHolder instance) {
    injectSpUtils(instance, spUtilsProvider.get());
  }

  /**
   * The setter writes the field directly, so the field must stay non-private in the ViewHolder.
   */
  public static void injectSpUtils(ChildAdapter.ViewHolder instance, SPUtils spUtils) {
    instance.spUtils = spUtils;
  }
}

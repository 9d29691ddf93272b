/*
 * Fills ChildAdapter's SPUtils and Context fields from the providers it was built with. Each
 * injectMembers call takes one value from each provider and hands it to a static setter. The
 * setters write the package-private fields directly and can also be called on their own.
 */
package com.torlara.superpontos.presentation.Child.Adapter;

import android.content.Context;

import com.torlara.superpontos.framework.SPUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChildAdapter_MembersInjector implements MembersInjector<ChildAdapter> {
  private final Provider<SPUtils> spUtilsProvider;

  private final Provider<Context> contextProvider;

  public ChildAdapter_MembersInjector(
      Provider<SPUtils> spUtilsProvider, Provider<Context> contextProvider) {
    this.spUtilsProvider = spUtilsProvider;
    this.contextProvider = contextProvider;
  }

  public static MembersInjector<ChildAdapter> create(
      Provider<SPUtils> spUtilsProvider, Provider<Context> contextProvider) {
    return new ChildAdapter_MembersInjector(spUtilsProvider, contextProvider);
  }

  @Override
  public void injectMembers(ChildAdapter instance) {
    // SPUtils is set before Context, and every call asks the provider again, so which instances
    // arrive depends on how the providers are scoped.
    injectSpUtils(instance, spUtilsProvider.get());
    injectContext(instance, contextProvider.get());
  }

  public static void injectSpUtils(ChildAdapter instance, SPUtils spUtils) {
    instance.spUtils = spUtils;
  }

  public static void injectContext(ChildAdapter instance, Context context) {
    instance.context = context;
  }
}

/*
 * Dagger factory: each get call reads a Context from the provider and returns a new SPUtils with
 * no caching, and newInstance builds one directly from a given Context.
 */
package com.torlara.superpontos.framework;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SPUtils_Factory implements Factory<SPUtils> {
  private final Provider<Context> contextProvider;

  public SPUtils_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SPUtils get() {
    return newInstance(contextProvider.get());
  }

  public static SPUtils_Factory create(Provider<Context> contextProvider) {
    return new SPUtils_Factory(contextProvider);
  }

  public static SPUtils newInstance(Context context) {
    return new SPUtils(context);
  }
}

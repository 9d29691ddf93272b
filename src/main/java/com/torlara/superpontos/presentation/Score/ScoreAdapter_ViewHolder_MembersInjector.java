/*
 * Sets a ScoreAdapter.ViewHolder's spUtils and context fields from two providers kept since
 * construction, asking each provider anew on every injectMembers call. The static inject methods
 * write one field each with a value the caller already has.
 */
package com.torlara.superpontos.presentation.Score;

import android.content.Context;

import com.torlara.superpontos.framework.SPUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ScoreAdapter_ViewHolder_MembersInjector
    implements MembersInjector<ScoreAdapter.ViewHolder> {
  private final Provider<SPUtils> spUtilsProvider;

  private final Provider<Context> contextProvider;

  public ScoreAdapter_ViewHolder_MembersInjector(
      Provider<SPUtils> spUtilsProvider, Provider<Context> contextProvider) {
    this.spUtilsProvider = spUtilsProvider;
    this.contextProvider = contextProvider;
  }

  public static MembersInjector<ScoreAdapter.ViewHolder> create(
      Provider<SPUtils> spUtilsProvider, Provider<Context> contextProvider) {
    return new ScoreAdapter_ViewHolder_MembersInjector(spUtilsProvider, contextProvider);
  }

  @Override
  public void injectMembers(ScoreAdapter.ViewHolder instance) {
    // spUtils is set before context, so every holder injected this way costs one get() from each
    // provider.
    injectSpUtils(instance, spUtilsProvider.get());
    injectContext(instance, contextProvider.get());
  }

  public static void injectSpUtils(ScoreAdapter.ViewHolder instance, SPUtils spUtils) {
    instance.spUtils = spUtils;
  }

  /**
   * This is a plain field write, so the holder's context field must be package-visible. A null
   * argument is stored unchanged.
   */
  public static void injectContext(ScoreAdapter.ViewHolder instance, Context context) {
    instance.context = context;
  }
}

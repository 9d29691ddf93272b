/*
 * Fills a ScoreMain's two injected fields from providers. injectMembers takes one value from the
 * child repository provider and one from the spUtils provider, in that order, and assigns them
 * straight into the fragment's package-visible fields. The static methods set one field each, and
 * create builds an injector from both providers.
 */
package com.torlara.superpontos.presentation.Score;

import com.torlara.superpontos.domain.interfaces.ChildRepository;
import com.torlara.superpontos.framework.SPUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ScoreMain_MembersInjector implements MembersInjector<ScoreMain> {
  private final Provider<ChildRepository> childRepositoryProvider;

  private final Provider<SPUtils> spUtilsProvider;

  public ScoreMain_MembersInjector(Provider<ChildRepository> childRepositoryProvider,
      Provider<SPUtils> spUtilsProvider) {
    this.childRepositoryProvider = childRepositoryProvider;
    this.spUtilsProvider = spUtilsProvider;
  }

  public static MembersInjector<ScoreMain> create(
      Provider<ChildRepository> childRepositoryProvider, Provider<SPUtils> spUtilsProvider) {
    return new ScoreMain_MembersInjector(childRepositoryProvider, spUtilsProvider);
  }

  @Override
  public void injectMembers(ScoreMain instance) {
    // Each provider is asked again on every call, so sharing depends on its binding.
    injectChildRepository(instance, childRepositoryProvider.get());
    injectSpUtils(instance, spUtilsProvider.get());
  }

  public static void injectChildRepository(ScoreMain instance,
      ChildRepository childRepository) {
    instance.childRepository = childRepository;
  }

  public static void injectSpUtils(ScoreMain instance, SPUtils spUtils) {
    instance.spUtils = spUtils;
  }
}

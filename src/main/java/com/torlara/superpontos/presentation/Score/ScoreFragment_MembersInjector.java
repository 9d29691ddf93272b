/*
 * Fills a ScoreFragment's three injected fields from providers. injectMembers takes one value from
 * each provider, in the order score repository, items repository, spUtils, and writes each
 * straight into the fragment's package-visible field. The static inject methods each set a single
 * field, and create builds an injector from the three providers.
 */
package com.torlara.superpontos.presentation.Score;

import com.torlara.superpontos.domain.interfaces.ItemsRepository;
import com.torlara.superpontos.domain.interfaces.ScoreRepository;
import com.torlara.superpontos.framework.SPUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ScoreFragment_MembersInjector implements MembersInjector<ScoreFragment> {
  private final Provider<ScoreRepository> scoreRepositoryProvider;

  private final Provider<ItemsRepository> itemsRepositoryProvider;

  private final Provider<SPUtils> spUtilsProvider;

  public ScoreFragment_MembersInjector(Provider<ScoreRepository> scoreRepositoryProvider,
      Provider<ItemsRepository> itemsRepositoryProvider, Provider<SPUtils> spUtilsProvider) {
    this.scoreRepositoryProvider = scoreRepositoryProvider;
    this.itemsRepositoryProvider = itemsRepositoryProvider;
    this.spUtilsProvider = spUtilsProvider;
  }

  public static MembersInjector<ScoreFragment> create(
      Provider<ScoreRepository> scoreRepositoryProvider,
      Provider<ItemsRepository> itemsRepositoryProvider, Provider<SPUtils> spUtilsProvider) {
    return new ScoreFragment_MembersInjector(scoreRepositoryProvider, itemsRepositoryProvider, spUtilsProvider);
  }

  @Override
  public void injectMembers(ScoreFragment instance) {
    // Every call asks each provider again, so whether the fragment gets a shared or a new object
    // depends on that provider.
    injectScoreRepository(instance, scoreRepositoryProvider.get());
    injectItemsRepository(instance, itemsRepositoryProvider.get());
    injectSpUtils(instance, spUtilsProvider.get());
  }

  public static void injectScoreRepository(ScoreFragment instance,
      ScoreRepository scoreRepository) {
    instance.scoreRepository = scoreRepository;
  }

  public static void injectItemsRepository(ScoreFragment instance,
      ItemsRepository itemsRepository) {
    instance.itemsRepository = itemsRepository;
  }

  public static void injectSpUtils(ScoreFragment instance, SPUtils spUtils) {
    instance.spUtils = spUtils;
  }
}

/*
 * Serves ChatRepository to Dagger by delegating to the ModuleRepository it was created with, and
 * null-checks whatever the module returns.
 */
package com.torlara.superpontos.di;

import com.torlara.superpontos.domain.interfaces.ChatRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ModuleRepository_ProvideChatRepositoryFactory
    implements Factory<ChatRepository> {
  /**
   * Held for the factory's lifetime. The constructor, directly or through create(), is the only
   * place it is set.
   */
  private final ModuleRepository module;

  public ModuleRepository_ProvideChatRepositoryFactory(ModuleRepository module) {
    this.module = module;
  }

  @Override
  public ChatRepository get() {
    // Returns a new ChatRepository per call. A null from the module becomes a NullPointerException
    // with this message.
    return Preconditions.checkNotNull(
        module.provideChatRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ModuleRepository_ProvideChatRepositoryFactory create(ModuleRepository module) {
    return new ModuleRepository_ProvideChatRepositoryFactory(module);
  }

  public static ChatRepository provideChatRepository(ModuleRepository instance) {
    return Preconditions.checkNotNull(
        instance.provideChatRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

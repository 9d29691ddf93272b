/*
 * Binds each domain repository interface to its infrastructure implementation, so Dagger can
 * inject the interface. Every method is unscoped and calls a no-argument constructor, so each
 * injection point receives its own repository instance. None of the methods depends on another
 * binding.
 */
package com.torlara.superpontos.di;

import com.torlara.superpontos.domain.interfaces.ChatRepository;
import com.torlara.superpontos.domain.interfaces.ChildRepository;
import com.torlara.superpontos.domain.interfaces.ConfigRepository;
import com.torlara.superpontos.domain.interfaces.HomeRepository;
import com.torlara.superpontos.domain.interfaces.ItemsRepository;
import com.torlara.superpontos.domain.interfaces.LoginRepository;
import com.torlara.superpontos.domain.interfaces.ScoreRepository;
import com.torlara.superpontos.infraestruture.repositories.ChatRepositoryImpl;
import com.torlara.superpontos.infraestruture.repositories.ChildRepositoryImpl;
import com.torlara.superpontos.infraestruture.repositories.ConfigRepositoryImpl;
import com.torlara.superpontos.infraestruture.repositories.HomeRepositoryImpl;
import com.torlara.superpontos.infraestruture.repositories.ItemRepositoryImpl;
import com.torlara.superpontos.infraestruture.repositories.LoginRepositoryImpl;
import com.torlara.superpontos.infraestruture.repositories.ScoreRepositoryImpl;

import dagger.Provides;

@dagger.Module
public class ModuleRepository {

    /**
     * Swapping an implementation means changing only the constructor call here, because injection
     * sites depend on the interface.
     */
    @Provides
    LoginRepository provideLoginRepository(){
        return new LoginRepositoryImpl();
    }


    @Provides
    ItemsRepository provideItemRepository() {
        return new ItemRepositoryImpl();
    }

    @Provides
    ChildRepository provideChildrenRepository() {
        return new ChildRepositoryImpl();
    }

    @Provides
    ChatRepository provideChatRepository() {
        return new ChatRepositoryImpl();
    }

    /**
     * The binding is keyed by the return type ScoreRepository, not by this method name.
     */
    @Provides
    ScoreRepository provideAvaliacaoRepository() {
        return new ScoreRepositoryImpl();
    }

    @Provides
    HomeRepository provideHomeRepository() {
        return new HomeRepositoryImpl();
    }

    /**
     * This binding can satisfy the ConfigRepository argument of
     * ModulePresenter.providesConfigPresenter when both modules are installed in the same
     * component.
     */
    @Provides
    ConfigRepository provideConfigRepository() {
        return new ConfigRepositoryImpl();
    }

}

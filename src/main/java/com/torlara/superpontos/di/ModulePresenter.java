/*
 * Tells Dagger how to build the four presenters. None of the @Provides methods carries a scope
 * annotation, so each request gets a newly constructed object. Only the config presenter takes
 * dependencies, and Dagger resolves those from other bindings before calling the method.
 */
package com.torlara.superpontos.di;

import com.torlara.superpontos.domain.interfaces.ConfigRepository;
import com.torlara.superpontos.framework.SPUtils;
import com.torlara.superpontos.presentation.Child.Main.ChildMainPresenter;
import com.torlara.superpontos.presentation.Config.ConfigPresenter;
import com.torlara.superpontos.presentation.Item.ItemPresenter;
import com.torlara.superpontos.presentation.Login.LoginPresenter;

import dagger.Provides;

@dagger.Module
class ModulePresenter {


    @Provides
    ChildMainPresenter providesChildPresenter() {
        return new ChildMainPresenter();
    }

    @Provides
    LoginPresenter providesLoginPresenter() {
        return new LoginPresenter();
    }

    /**
     * Dagger resolves both arguments first. The ConfigRepository can come from a binding such as
     * ModuleRepository.provideConfigRepository.
     */
    @Provides
    ConfigPresenter providesConfigPresenter(SPUtils spUtils, ConfigRepository configRepository) {
        return new ConfigPresenter(spUtils, configRepository);
    }


    @Provides
    ItemPresenter providesItemPresenter() {
        return new ItemPresenter();
    }

}

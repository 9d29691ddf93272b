/*
 * Dagger component for the whole app, built from the context, repository, presenter and HTTP
 * modules and scoped @Singleton, so @Singleton bindings live as long as this component. Each
 * inject method fills the @Inject fields of one class, and the classes call it on themselves.
 * LoginPresenter and LoginView do so in their constructors, and Main in onCreate. An adapter and
 * its ViewHolder each have an entry, because injecting a class does not reach into the classes
 * nested in it.
 */
package com.torlara.superpontos.di;

import com.torlara.superpontos.infraestruture.repositories.ChatRepositoryImpl;
import com.torlara.superpontos.infraestruture.repositories.ChildRepositoryImpl;
import com.torlara.superpontos.infraestruture.repositories.ConfigRepositoryImpl;
import com.torlara.superpontos.infraestruture.repositories.HomeRepositoryImpl;
import com.torlara.superpontos.infraestruture.repositories.ItemRepositoryImpl;
import com.torlara.superpontos.infraestruture.repositories.LoginRepositoryImpl;
import com.torlara.superpontos.infraestruture.repositories.ScoreRepositoryImpl;
import com.torlara.superpontos.presentation.Child.Adapter.ChildAdapter;
import com.torlara.superpontos.presentation.Child.Form.ChildForm;
import com.torlara.superpontos.presentation.Child.Main.ChildMainPresenter;
import com.torlara.superpontos.presentation.Child.Main.ChildMainView;
import com.torlara.superpontos.presentation.Config.ConfigPresenter;
import com.torlara.superpontos.presentation.Config.ConfigView;
import com.torlara.superpontos.presentation.Home.HomeFragment;
import com.torlara.superpontos.presentation.Home.HomeMain;
import com.torlara.superpontos.presentation.Item.ItemActivity;
import com.torlara.superpontos.presentation.Item.ItemPresenter;
import com.torlara.superpontos.presentation.Item.ItemView;
import com.torlara.superpontos.presentation.Login.LoginPresenter;
import com.torlara.superpontos.presentation.Login.LoginView;
import com.torlara.superpontos.presentation.Main.Main;
import com.torlara.superpontos.presentation.Score.ScoreAdapter;
import com.torlara.superpontos.presentation.Score.ScoreFragment;
import com.torlara.superpontos.presentation.Score.ScoreMain;
import com.torlara.superpontos.presentation.Splash;
import com.torlara.superpontos.presentation.SuperPontos;

import javax.inject.Singleton;

import dagger.Component;

/**
 * The application's dependency graph: every class that takes injected members asks for them
 * here, through SuperPontos.getComponentApplication().
 */
@Singleton
@Component(modules = {ModuleContext.class, ModuleRepository.class, ModulePresenter.class, ModuleHttp.class})
public interface ComponentApplication {

    void inject(SuperPontos superpontos);

    // Main calls this after super.onCreate, so childRepository and spUtils stay null until the
    // base onCreate has returned.
    void inject(Main main);

    void inject(ChildMainView childMainView);

    void inject(Splash target);

    void inject(ConfigPresenter target);

    void inject(LoginRepositoryImpl loginRepositoryImpl);

    void inject(ConfigRepositoryImpl configRepositoryImpl);

    // LoginView calls this from its constructor, so presenter and spUtils are set before its
    // onCreate calls setView.
    void inject(LoginView loginView);

    void inject(ConfigView configView);

    void inject(ChildForm target);

    void inject(ItemView itemView);

    void inject(HomeFragment target);

    void inject(ChildRepositoryImpl target);

    void inject(ItemRepositoryImpl target);

    void inject(ChatRepositoryImpl chatRepositoryImpl);

    void inject(ScoreRepositoryImpl scoreRepositoryImpl);

    // The ViewHolder is injected on its own; injecting ChildAdapter does not fill it.
    void inject(ChildAdapter.ViewHolder target);

    void inject(ChildAdapter target);

    void inject(ScoreAdapter.ViewHolder target);

    void inject(HomeRepositoryImpl homeRepositoryImpl);

    void inject(ScoreMain target);

    void inject(ScoreFragment target);

    void inject(ItemActivity target);

    void inject(HomeMain target);

    void inject(ChildMainPresenter target);

    // LoginPresenter calls this from its own constructor, and it fills spUtils, loginRepository
    // and configRepository through LoginPresenter_MembersInjector.
    void inject(LoginPresenter target);

    void inject(ItemPresenter target);
}

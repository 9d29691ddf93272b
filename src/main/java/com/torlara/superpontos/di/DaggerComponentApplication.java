/*
 * Builds the object graph for the app from three modules and fills the fields of activities,
 * fragments, adapters, view holders, presenters and repositories when they call inject. Each
 * public inject method forwards to a private helper that hands values to the matching
 * *_MembersInjector setters, or does nothing when its target has no fields to set. SPUtils is the
 * one value held across calls: initialize wraps its factory in DoubleCheck, so every target
 * injected by one component gets the same SPUtils. Context, repositories and presenters are
 * requested from their module on each call, with no caching in this class.
 */
package com.torlara.superpontos.di;

import android.content.Context;

import com.torlara.superpontos.framework.SPUtils;
import com.torlara.superpontos.infraestruture.repositories.ChatRepositoryImpl;
import com.torlara.superpontos.infraestruture.repositories.ChildRepositoryImpl;
import com.torlara.superpontos.infraestruture.repositories.ChildRepositoryImpl_MembersInjector;
import com.torlara.superpontos.infraestruture.repositories.ConfigRepositoryImpl;
import com.torlara.superpontos.infraestruture.repositories.HomeRepositoryImpl;
import com.torlara.superpontos.infraestruture.repositories.ItemRepositoryImpl;
import com.torlara.superpontos.infraestruture.repositories.ItemRepositoryImpl_MembersInjector;
import com.torlara.superpontos.infraestruture.repositories.LoginRepositoryImpl;
import com.torlara.superpontos.infraestruture.repositories.ScoreRepositoryImpl;
import com.torlara.superpontos.presentation.Child.Adapter.ChildAdapter;
import com.torlara.superpontos.presentation.Child.Adapter.ChildAdapter_MembersInjector;
import com.torlara.superpontos.presentation.Child.Adapter.ChildAdapter_ViewHolder_MembersInjector;
import com.torlara.superpontos.presentation.Child.Form.ChildForm;
import com.torlara.superpontos.presentation.Child.Form.ChildForm_MembersInjector;
import com.torlara.superpontos.presentation.Child.Main.ChildMainPresenter;
import com.torlara.superpontos.presentation.Child.Main.ChildMainPresenter_MembersInjector;
import com.torlara.superpontos.presentation.Child.Main.ChildMainView;
import com.torlara.superpontos.presentation.Child.Main.ChildMainView_MembersInjector;
import com.torlara.superpontos.presentation.Config.ConfigPresenter;
import com.torlara.superpontos.presentation.Config.ConfigView;
import com.torlara.superpontos.presentation.Config.ConfigView_MembersInjector;
import com.torlara.superpontos.presentation.Home.HomeFragment;
import com.torlara.superpontos.presentation.Home.HomeFragment_MembersInjector;
import com.torlara.superpontos.presentation.Home.HomeMain;
import com.torlara.superpontos.presentation.Home.HomeMain_MembersInjector;
import com.torlara.superpontos.presentation.Item.ItemActivity;
import com.torlara.superpontos.presentation.Item.ItemActivity_MembersInjector;
import com.torlara.superpontos.presentation.Item.ItemPresenter;
import com.torlara.superpontos.presentation.Item.ItemPresenter_MembersInjector;
import com.torlara.superpontos.presentation.Item.ItemView;
import com.torlara.superpontos.presentation.Item.ItemView_MembersInjector;
import com.torlara.superpontos.presentation.Login.LoginPresenter;
import com.torlara.superpontos.presentation.Login.LoginPresenter_MembersInjector;
import com.torlara.superpontos.presentation.Login.LoginView;
import com.torlara.superpontos.presentation.Login.LoginView_MembersInjector;
import com.torlara.superpontos.presentation.Main.Main;
import com.torlara.superpontos.presentation.Main.Main_MembersInjector;
import com.torlara.superpontos.presentation.Score.ScoreAdapter;
import com.torlara.superpontos.presentation.Score.ScoreAdapter_ViewHolder_MembersInjector;
import com.torlara.superpontos.presentation.Score.ScoreFragment;
import com.torlara.superpontos.presentation.Score.ScoreFragment_MembersInjector;
import com.torlara.superpontos.presentation.Score.ScoreMain;
import com.torlara.superpontos.presentation.Score.ScoreMain_MembersInjector;
import com.torlara.superpontos.presentation.Splash;
import com.torlara.superpontos.presentation.Splash_MembersInjector;
import com.torlara.superpontos.presentation.SuperPontos;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Implements ComponentApplication; instances come only from Builder.build, since the constructor
 * is private.
 */
public final class DaggerComponentApplication implements ComponentApplication {
  /**
   * Module instances are kept because repositories, presenters and the adapters' Context are
   * obtained by calling static factory methods on these modules at injection time rather than
   * through stored providers.
   */
  private final ModuleRepository moduleRepository;

  private final ModulePresenter modulePresenter;

  private final ModuleContext moduleContext;

  /**
   * Supplies Context only to the SPUtils factory; it does not memoize, so each get reads the base
   * context anew.
   */
  private Provider<Context> providesContextProvider;

  /**
   * Memoizing provider: the first get builds SPUtils, and every later get on this component
   * returns that same object.
   */
  private Provider<SPUtils> providesSPUtilsProvider;

  private DaggerComponentApplication(
      ModulePresenter modulePresenterParam,
      ModuleContext moduleContextParam,
      ModuleRepository moduleRepositoryParam) {

    this.moduleRepository = moduleRepositoryParam;
    this.modulePresenter = modulePresenterParam;
    this.moduleContext = moduleContextParam;
    // Providers are set up before the constructor returns, so no inject call can reach a null
    // providesSPUtilsProvider.
    this.initialize(modulePresenterParam, moduleContextParam, moduleRepositoryParam);
  }

  /**
   * Starts a builder with no modules set; each module left unset is created in build.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Same as builder().build() with no modules given: all three modules are made with their no-arg
   * constructors.
   */
  public static ComponentApplication create() {
    return new Builder().build();
  }

  /**
   * Builds a fresh ConfigPresenter on each call, passing the shared SPUtils and a config
   * repository from the repository module; only injectConfigView uses it.
   */
  private ConfigPresenter getConfigPresenter() {
    return ModulePresenter_ProvidesConfigPresenterFactory.providesConfigPresenter(modulePresenter, providesSPUtilsProvider.get(), ModuleRepository_ProvideConfigRepositoryFactory.provideConfigRepository(moduleRepository));
}

  /**
   * Called once, from the constructor; the module parameters are the same objects stored in the
   * fields.
   */
  private void initialize(
      final ModulePresenter modulePresenterParam,
      final ModuleContext moduleContextParam,
      final ModuleRepository moduleRepositoryParam) {

    // Must come before the SPUtils provider below, which takes this provider as its Context
    // source.
    this.providesContextProvider = ModuleContext_ProvidesContextFactory.create(moduleContextParam);

    // DoubleCheck keeps the @Singleton scope of providesSPUtils per component: Context is read
    // only on the first get, when SPUtils is built.
    this.providesSPUtilsProvider =
        DoubleCheck.provider(
            ModuleContext_ProvidesSPUtilsFactory.create(
                moduleContextParam, providesContextProvider));
  }

  /**
   * Sets nothing on the target.
   */
  @Override
  public void inject(SuperPontos superpontos) {}

  @Override
  public void inject(Main main) {
    injectMain(main);
  }

  @Override
  public void inject(ChildMainView childMainView) {
    injectChildMainView(childMainView);
  }

  @Override
  public void inject(Splash target) {
    injectSplash(target);
  }

  /**
   * Sets nothing; ConfigPresenter receives SPUtils and its repository as arguments to the module's
   * providesConfigPresenter inside getConfigPresenter.
   */
  @Override
  public void inject(ConfigPresenter target) {
  }

  @Override
  public void inject(LoginRepositoryImpl loginRepositoryImpl) {
    // No members to inject! Nothing to do.
  }

  @Override
  public void inject(ConfigRepositoryImpl configRepositoryImpl) {
    // No members to inject! Nothing to do.
  }

  @Override
  public void inject(LoginView loginView) {
    injectLoginView(loginView);
  }

  @Override
  public void inject(ConfigView configView) {
    injectConfigView(configView);
  }

  @Override
  public void inject(ChildForm target) {
    injectChildForm(target);
  }

  @Override
  public void inject(ItemView itemView) {
    injectItemView(itemView);
  }

  @Override
  public void inject(HomeFragment target) {
    injectHomeFragment(target);
  }

  @Override
  public void inject(ChildRepositoryImpl target) {
    injectChildRepositoryImpl(target);
  }

  @Override
  public void inject(ItemRepositoryImpl target) {
    injectItemRepositoryImpl(target);
  }

  @Override
  public void inject(ChatRepositoryImpl chatRepositoryImpl) {
    // No members to inject! Nothing to do.
  }

  @Override
  public void inject(ScoreRepositoryImpl scoreRepositoryImpl) {
    // No members to inject! Nothing to do.
  }

  /**
   * The two nested ViewHolder types share a simple name, so their helpers are injectViewHolder
   * here and injectViewHolder2 for ScoreAdapter.
   */
  @Override
  public void inject(ChildAdapter.ViewHolder target) {
    injectViewHolder(target);
  }

  @Override
  public void inject(ChildAdapter target) {
    injectChildAdapter(target);
  }

  @Override
  public void inject(ScoreAdapter.ViewHolder target) {
    injectViewHolder2(target);
  }

  @Override
  public void inject(HomeRepositoryImpl homeRepositoryImpl) {
    // No members to inject! Nothing to do.
  }

  @Override
  public void inject(ScoreMain target) {
    injectScoreMain(target);
  }

  @Override
  public void inject(ScoreFragment target) {
    injectScoreFragment(target);
  }

  @Override
  public void inject(ItemActivity target) {
    injectItemActivity(target);
  }

  @Override
  public void inject(HomeMain target) {
    injectHomeMain(target);
  }

  @Override
  public void inject(ChildMainPresenter target) {
    injectChildMainPresenter(target);
  }

  @Override
  public void inject(LoginPresenter target) {
    injectLoginPresenter(target);
  }

  @Override
  public void inject(ItemPresenter target) {
    injectItemPresenter(target);
  }

  /**
   * Each helper sets the target's fields and returns the same object; the public inject methods
   * ignore the return value. SPUtils comes from the shared provider, the child repository from the
   * repository module on each call.
   */
  private Main injectMain(Main instance) {
    Main_MembersInjector.injectChildRepository(instance, ModuleRepository_ProvideChildrenRepositoryFactory.provideChildrenRepository(moduleRepository));
    Main_MembersInjector.injectSpUtils(instance, providesSPUtilsProvider.get());
    return instance;
  }

  private ChildMainView injectChildMainView(ChildMainView instance) {
    ChildMainView_MembersInjector.injectSpUtils(instance, providesSPUtilsProvider.get());
    // The presenter is handed over as the module returns it; this helper does not run
    // injectChildMainPresenter on it, so its own fields are set only if inject(ChildMainPresenter)
    // is called.
    ChildMainView_MembersInjector.injectPresenter(instance, ModulePresenter_ProvidesChildPresenterFactory.providesChildPresenter(modulePresenter));
    return instance;
  }

  private LoginView injectLoginView(LoginView instance) {
    // Same pattern for the login presenter: it is not passed through injectLoginPresenter here.
    LoginView_MembersInjector.injectPresenter(instance, ModulePresenter_ProvidesLoginPresenterFactory.providesLoginPresenter(modulePresenter));
    LoginView_MembersInjector.injectSpUtils(instance, providesSPUtilsProvider.get());
    return instance;
  }

  private ConfigView injectConfigView(ConfigView instance) {
    ConfigView_MembersInjector.injectSpUtils(instance, providesSPUtilsProvider.get());
    // getConfigPresenter builds a new presenter per injected view, so two ConfigView instances get
    // separate presenters that share one SPUtils.
    ConfigView_MembersInjector.injectPresenter(instance, getConfigPresenter());
    return instance;
  }

  /**
   * Gets no SPUtils; the item presenter is returned by the module without passing through
   * injectItemPresenter.
   */
  private ItemView injectItemView(ItemView instance) {
    ItemView_MembersInjector.injectPresenter(instance, ModulePresenter_ProvidesItemPresenterFactory.providesItemPresenter(modulePresenter));
    return instance;
  }

  private HomeFragment injectHomeFragment(HomeFragment instance) {
    HomeFragment_MembersInjector.injectSpUtils(instance, providesSPUtilsProvider.get());
    HomeFragment_MembersInjector.injectHomeRepository(instance, ModuleRepository_ProvideHomeRepositoryFactory.provideHomeRepository(moduleRepository));
    return instance;
  }

  private Splash injectSplash(Splash instance) {
    Splash_MembersInjector.injectSpUtils(instance, providesSPUtilsProvider.get());
    // The config repository is requested from the repository module on each call; whether Splash
    // and LoginPresenter share one depends on what provideConfigRepository returns.
    Splash_MembersInjector.injectConfigRepository(instance, ModuleRepository_ProvideConfigRepositoryFactory.provideConfigRepository(moduleRepository));
    return instance;
  }

  private ChildForm injectChildForm(ChildForm instance) {
    ChildForm_MembersInjector.injectChildRepository(instance, ModuleRepository_ProvideChildrenRepositoryFactory.provideChildrenRepository(moduleRepository));
    ChildForm_MembersInjector.injectItemsRepository(instance, ModuleRepository_ProvideItemRepositoryFactory.provideItemRepository(moduleRepository));
    ChildForm_MembersInjector.injectSpUtils(instance, providesSPUtilsProvider.get());
    return instance;
  }

  private ChildRepositoryImpl injectChildRepositoryImpl(ChildRepositoryImpl instance) {
    // Repositories receive the shared SPUtils here by member injection, the same object given to
    // views and presenters.
    ChildRepositoryImpl_MembersInjector.injectSpUtils(instance, providesSPUtilsProvider.get());
    return instance;
  }

  private ItemRepositoryImpl injectItemRepositoryImpl(ItemRepositoryImpl instance) {
    ItemRepositoryImpl_MembersInjector.injectSpUtils(instance, providesSPUtilsProvider.get());
    return instance;
  }

  private ChildAdapter.ViewHolder injectViewHolder(ChildAdapter.ViewHolder instance) {
    // View holders and adapters all get the same SPUtils object from providesSPUtilsProvider.
    ChildAdapter_ViewHolder_MembersInjector.injectSpUtils(instance, providesSPUtilsProvider.get());
    return instance;
  }

  private ChildAdapter injectChildAdapter(ChildAdapter instance) {
    ChildAdapter_MembersInjector.injectSpUtils(instance, providesSPUtilsProvider.get());
    // Context comes from the static factory method, not from providesContextProvider, so it is
    // read from ModuleContext at injection time, and a null result throws NullPointerException.
    ChildAdapter_MembersInjector.injectContext(instance, ModuleContext_ProvidesContextFactory.providesContext(moduleContext));
    return instance;
  }

  private ScoreAdapter.ViewHolder injectViewHolder2(ScoreAdapter.ViewHolder instance) {
    ScoreAdapter_ViewHolder_MembersInjector.injectSpUtils(instance, providesSPUtilsProvider.get());
    // Same direct Context lookup as injectChildAdapter.
    ScoreAdapter_ViewHolder_MembersInjector.injectContext(instance, ModuleContext_ProvidesContextFactory.providesContext(moduleContext));
    return instance;
  }

  private ScoreMain injectScoreMain(ScoreMain instance) {
    ScoreMain_MembersInjector.injectChildRepository(instance, ModuleRepository_ProvideChildrenRepositoryFactory.provideChildrenRepository(moduleRepository));
    ScoreMain_MembersInjector.injectSpUtils(instance, providesSPUtilsProvider.get());
    return instance;
  }

  private ScoreFragment injectScoreFragment(ScoreFragment instance) {
    // Score and items repositories are each requested from the module on this call; the items
    // request is the same one ChildForm, ItemActivity and ItemPresenter make.
    ScoreFragment_MembersInjector.injectScoreRepository(instance, ModuleRepository_ProvideAvaliacaoRepositoryFactory.provideAvaliacaoRepository(moduleRepository));
    ScoreFragment_MembersInjector.injectItemsRepository(instance, ModuleRepository_ProvideItemRepositoryFactory.provideItemRepository(moduleRepository));
    ScoreFragment_MembersInjector.injectSpUtils(instance, providesSPUtilsProvider.get());
    return instance;
  }

  private ItemActivity injectItemActivity(ItemActivity instance) {
    ItemActivity_MembersInjector.injectItemsRepository(instance, ModuleRepository_ProvideItemRepositoryFactory.provideItemRepository(moduleRepository));
    return instance;
  }

  private HomeMain injectHomeMain(HomeMain instance) {
    HomeMain_MembersInjector.injectChildRepository(instance, ModuleRepository_ProvideChildrenRepositoryFactory.provideChildrenRepository(moduleRepository));
    HomeMain_MembersInjector.injectSpUtils(instance, providesSPUtilsProvider.get());
    return instance;
  }

  private ChildMainPresenter injectChildMainPresenter(ChildMainPresenter instance) {
    ChildMainPresenter_MembersInjector.injectChildRepository(instance, ModuleRepository_ProvideChildrenRepositoryFactory.provideChildrenRepository(moduleRepository));
    ChildMainPresenter_MembersInjector.injectSpUtils(instance, providesSPUtilsProvider.get());
    return instance;
  }

  private LoginPresenter injectLoginPresenter(LoginPresenter instance) {
    LoginPresenter_MembersInjector.injectSpUtils(instance, providesSPUtilsProvider.get());
    // The login presenter is the only target given both a login and a config repository.
    LoginPresenter_MembersInjector.injectLoginRepository(instance, ModuleRepository_ProvideLoginRepositoryFactory.provideLoginRepository(moduleRepository));
    LoginPresenter_MembersInjector.injectConfigRepository(instance, ModuleRepository_ProvideConfigRepositoryFactory.provideConfigRepository(moduleRepository));
    return instance;
  }

  private ItemPresenter injectItemPresenter(ItemPresenter instance) {
    ItemPresenter_MembersInjector.injectItemsRepository(instance, ModuleRepository_ProvideItemRepositoryFactory.provideItemRepository(moduleRepository));
    return instance;
  }

  /**
   * Collects optional module instances; a setter called twice keeps the last value.
   */
  public static final class Builder {
    private ModuleContext moduleContext;

    private ModuleRepository moduleRepository;

    private ModulePresenter modulePresenter;

    private Builder() {}

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method
     *     is a no-op.
     */
    @Deprecated
    public Builder moduleHttp(ModuleHttp moduleHttp) {
      // The argument is checked and then dropped, so null still throws NullPointerException even
      // though nothing is stored.
      Preconditions.checkNotNull(moduleHttp);
      return this;
    }

    public Builder modulePresenter(ModulePresenter modulePresenter) {
      // Rejects null with NullPointerException from Preconditions.checkNotNull.
      this.modulePresenter = Preconditions.checkNotNull(modulePresenter);
      return this;
    }

    public Builder moduleContext(ModuleContext moduleContext) {
      this.moduleContext = Preconditions.checkNotNull(moduleContext);
      return this;
    }

    public Builder moduleRepository(ModuleRepository moduleRepository) {
      this.moduleRepository = Preconditions.checkNotNull(moduleRepository);
      return this;
    }

    /**
     * Fills any module left unset with a new instance and stores it on the builder. Calling build
     * twice therefore yields two components that share the same module objects but each have their
     * own SPUtils, because each builds its own DoubleCheck provider.
     */
    public ComponentApplication build() {
      if (modulePresenter == null) {
        this.modulePresenter = new ModulePresenter();
      }
      if (moduleContext == null) {
        this.moduleContext = new ModuleContext();
      }
      if (moduleRepository == null) {
        this.moduleRepository = new ModuleRepository();
      }
      // The constructor runs initialize, so the returned component is ready for inject calls.
      return new DaggerComponentApplication(modulePresenter, moduleContext, moduleRepository);
    }
  }
}

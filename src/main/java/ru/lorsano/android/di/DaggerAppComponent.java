/*
 * Implements AppComponent by building its provider graph once in the constructor and answering
 * every inject or accessor call from those providers. initialize feeds the Context provider into
 * both repository factories and wraps the repository and view-model-factory providers in
 * DoubleCheck, so each of those objects is created on first use and then reused for the life of
 * this component. Instances come only from Builder, which requires an AppModule.
 */
package ru.lorsano.android.di;

import android.app.Application;
import android.content.Context;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.lorsano.android.Access;
import ru.lorsano.android.repository.DatabaseRepository;
import ru.lorsano.android.repository.PreferenceRepository;
import ru.lorsano.android.repository.remote.RemoteRepositoryImpl;
import ru.lorsano.android.repository.remote.RemoteRepositoryImpl_MembersInjector;
import ru.lorsano.android.ui.activity.BaseActivity;
import ru.lorsano.android.ui.activity.BaseActivity_MembersInjector;
import ru.lorsano.android.ui.fragment.PluginWebViewFragment;
import ru.lorsano.android.ui.fragment.PluginWebViewFragment_MembersInjector;
import ru.lorsano.android.viewmodel.AuthorizationViewModel;
import ru.lorsano.android.viewmodel.CompanyViewModel;
import ru.lorsano.android.viewmodel.FavoriteViewModel;
import ru.lorsano.android.viewmodel.FavoriteViewModel_MembersInjector;
import ru.lorsano.android.viewmodel.NotificationViewModel;
import ru.lorsano.android.viewmodel.NotificationViewModel_MembersInjector;
import ru.lorsano.android.viewmodel.ProfileViewModel;
import ru.lorsano.android.viewmodel.RemoteRepositoryViewModel_MembersInjector;
import ru.lorsano.android.viewmodel.RequestViewModel;
import ru.lorsano.android.viewmodel.SettingsViewModel;
import ru.lorsano.android.viewmodel.factory.SingletonViewModelFactory;

public final class DaggerAppComponent implements AppComponent {
  /**
   * Kept alongside the providers because application() calls the module directly rather than
   * through a provider.
   */
  private final AppModule appModule;

  /**
   * Not cached, but each repository provider caches its own result, so the Context is requested
   * once per repository.
   */
  private Provider<Context> providesContextProvider;

  /**
   * Cached provider; every target that takes preferences receives this same PreferenceRepository
   * instance.
   */
  private Provider<PreferenceRepository> providePreferenceRepositoryProvider;

  /**
   * Cached provider shared by FavoriteViewModel and NotificationViewModel, so both see one
   * DatabaseRepository.
   */
  private Provider<DatabaseRepository> provideDatabaseRepositoryProvider;

  private Provider<SingletonViewModelFactory> provideFactoryProvider;

  private DaggerAppComponent(
      AppModule appModuleParam, RepositoryModule repositoryModuleParam) {
    this.appModule = appModuleParam;
    initialize(appModuleParam, repositoryModuleParam);
    
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: providesContextProvider must be assigned before the two repository factories
   * are created, because create stores the provider reference it receives; passing the still-null
   * field would make their first get fail with NullPointerException.
   */
  private void initialize(
      final AppModule appModuleParam, final RepositoryModule repositoryModuleParam) {
    // DoubleCheck defers the module call until the first get and then returns that first result,
    // even across threads.
    this.provideFactoryProvider = DoubleCheck.provider(AppModule_ProvideFactoryFactory.create(appModuleParam));
    this.providesContextProvider = AppModule_ProvidesContextFactory.create(appModuleParam);

    // For example, the first inject of any preference-using target calls this factory, which
    // fetches a Context and builds PreferenceRepositoryImpl through RepositoryModule; later
    // injects reuse that instance without touching the module again.
    this.providePreferenceRepositoryProvider =
        DoubleCheck.provider(
            RepositoryModule_ProvidePreferenceRepositoryFactory.create(
                repositoryModuleParam, providesContextProvider));
    this.provideDatabaseRepositoryProvider =
            DoubleCheck.provider(
                    RepositoryModule_ProvideDatabaseRepositoryFactory.create(
                            repositoryModuleParam, providesContextProvider));
  }

  @Override
  public Application application() {
    // Goes to AppModule through its proxy on every call, with no provider or cache in between.
    return AppModule_ProvideApplicationFactory.proxyProvideApplication(appModule);
  }

  @Override
  public SingletonViewModelFactory vmsFactory() {
    return provideFactoryProvider.get();
  }

  @Override
  public void inject(Access application) {
    // Ничего не нужно вставлять.
  }

  @Override
  public void inject(RemoteRepositoryImpl repository) {
    injectRemoteRepositoryImpl(repository);
  }

  @Override
  public void inject(AuthorizationViewModel viewModel) {
    injectAuthorizationViewModel(viewModel);
  }

  @Override
  public void inject(CompanyViewModel viewModel) {
    injectCompanyViewModel(viewModel);
  }

  @Override
  public void inject(ProfileViewModel viewModel) {
    injectProfileViewModel(viewModel);
  }

  @Override
  public void inject(RequestViewModel viewModel) {
    injectRequestViewModel(viewModel);
  }

  @Override
  public void inject(FavoriteViewModel viewModel) {
    injectFavoriteViewModel(viewModel);
  }

  @Override
  public void inject(SettingsViewModel viewModel) {
    injectSettingsViewModel(viewModel);
  }

  @Override
  public void inject(NotificationViewModel viewModel) {
    injectNotificationViewModel(viewModel);
  }

  @Override
  public void inject(BaseActivity activity) {
    injectBaseActivity(activity);
  }

  @Override
  public void inject(PluginWebViewFragment fragment) {
    injectPluginWebViewFragment(fragment);
  }

  private RemoteRepositoryImpl injectRemoteRepositoryImpl(RemoteRepositoryImpl instance) {
    RemoteRepositoryImpl_MembersInjector.injectPreferenceRepository(
        instance, providePreferenceRepositoryProvider.get());
    return instance;
  }

  /**
   * The five preference-only view models (authorization, company, profile, request, settings) all
   * go through the RemoteRepositoryViewModel injector and so share one PreferenceRepository.
   */
  private AuthorizationViewModel injectAuthorizationViewModel(AuthorizationViewModel instance) {
    RemoteRepositoryViewModel_MembersInjector.injectPreferenceRepository(
            instance, providePreferenceRepositoryProvider.get());
    return instance;
  }

  private CompanyViewModel injectCompanyViewModel(CompanyViewModel instance) {
    RemoteRepositoryViewModel_MembersInjector.injectPreferenceRepository(
            instance, providePreferenceRepositoryProvider.get());
    return instance;
  }

    private ProfileViewModel injectProfileViewModel(ProfileViewModel instance) {
        RemoteRepositoryViewModel_MembersInjector.injectPreferenceRepository(
                instance, providePreferenceRepositoryProvider.get());
        return instance;
    }

    private RequestViewModel injectRequestViewModel(RequestViewModel instance) {
      RemoteRepositoryViewModel_MembersInjector.injectPreferenceRepository(
              instance, providePreferenceRepositoryProvider.get());
      return instance;
  }

  private FavoriteViewModel injectFavoriteViewModel(FavoriteViewModel instance) {
      // FavoriteViewModel is the only target given just the database repository and no
      // preferences.
      FavoriteViewModel_MembersInjector.injectRepository(
              instance, provideDatabaseRepositoryProvider.get());
      return instance;
  }

    private SettingsViewModel injectSettingsViewModel(SettingsViewModel instance) {
        RemoteRepositoryViewModel_MembersInjector.injectPreferenceRepository(
                instance, providePreferenceRepositoryProvider.get());
        return instance;
    }

    private NotificationViewModel injectNotificationViewModel(NotificationViewModel instance) {
        // NotificationViewModel is the one target that receives both repositories; preferences are
        // set first, then the database repository.
        RemoteRepositoryViewModel_MembersInjector.injectPreferenceRepository(
                instance, providePreferenceRepositoryProvider.get());
        NotificationViewModel_MembersInjector.injectDatabaseRepository(
                instance, provideDatabaseRepositoryProvider.get());
        return instance;
    }

    private BaseActivity injectBaseActivity(BaseActivity instance) {
      // The activity and the plugin web-view fragment take only the preference repository, each
      // through its own injector.
      BaseActivity_MembersInjector.injectPreferenceRepository(
              instance, providePreferenceRepositoryProvider.get());
      return instance;
    }

    private PluginWebViewFragment injectPluginWebViewFragment(PluginWebViewFragment instance) {
      PluginWebViewFragment_MembersInjector.injectPreferenceRepository(
              instance, providePreferenceRepositoryProvider.get());
      return instance;
    }

  /**
   * Collects modules before construction; a setter may be called again and the last value wins.
   */
  public static final class Builder {
    private AppModule appModule;

    private RepositoryModule repositoryModule;

    private Builder() {}

    public Builder appModule(AppModule appModule) {
      // Null is rejected at once with NullPointerException rather than being treated as unset.
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder repositoryModule(RepositoryModule repositoryModule) {
      this.repositoryModule = Preconditions.checkNotNull(repositoryModule);
      return this;
    }

    public AppComponent build() {
      // AppModule has no default, so build throws IllegalStateException when it was never set.
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      // RepositoryModule has no fields and a no-argument constructor, so a fresh one is made when
      // the caller did not supply one.
      if (repositoryModule == null) {
        this.repositoryModule = new RepositoryModule();
      }
      // Each build yields a separate component and therefore separate Singleton-scoped
      // repositories; code needing one shared graph must keep the first component.
      return new DaggerAppComponent(appModule, repositoryModule);
    }
  }
}

/*
 * Declares the Dagger component that joins AppModule and RepositoryModule. Each inject method
 * fills the injected fields of an object the caller has already created, and the two accessor
 * methods hand out objects from the graph. The Singleton scope makes Singleton-annotated
 * providers, such as both repositories, yield one instance per component.
 */
package ru.lorsano.android.di;

import android.app.Application;

import dagger.Component;

import javax.inject.Singleton;

import ru.lorsano.android.Access;
import ru.lorsano.android.repository.remote.RemoteRepositoryImpl;
import ru.lorsano.android.ui.activity.BaseActivity;
import ru.lorsano.android.ui.fragment.PluginWebViewFragment;
import ru.lorsano.android.viewmodel.AuthorizationViewModel;
import ru.lorsano.android.viewmodel.CompanyViewModel;
import ru.lorsano.android.viewmodel.FavoriteViewModel;
import ru.lorsano.android.viewmodel.NotificationViewModel;
import ru.lorsano.android.viewmodel.ProfileViewModel;
import ru.lorsano.android.viewmodel.RequestViewModel;
import ru.lorsano.android.viewmodel.SettingsViewModel;
import ru.lorsano.android.viewmodel.factory.SingletonViewModelFactory;

/**
 * Компонент для создания зависимостей приложения.
 */
@Singleton
@Component(modules = {
        AppModule.class,
        RepositoryModule.class
})
public interface AppComponent {
    // An object passed here has its injected fields set only when this call is made; until then
    // those fields keep their default values.
    void inject(Access application);
    void inject(RemoteRepositoryImpl repository);

    void inject(AuthorizationViewModel viewModel);
    void inject(CompanyViewModel viewModel);
    void inject(ProfileViewModel viewModel);
    void inject(RequestViewModel viewModel);
    void inject(FavoriteViewModel viewModel);
    void inject(SettingsViewModel viewModel);
    void inject(NotificationViewModel viewModel);

    void inject(BaseActivity activity);
    void inject(PluginWebViewFragment fragment);

    Application application();
    SingletonViewModelFactory vmsFactory();
}

/*
 * Dagger module built with the running Application. It hands that one object out as both Context
 * and Application and makes the view model factory from it.
 */
package ru.lorsano.android.di;

import android.app.Application;
import android.content.Context;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import ru.lorsano.android.viewmodel.factory.SingletonViewModelFactory;

/**
 * Модуль для провайдов приложения: контекст, само приложение и фабрика view model.
 */
@Module
public class AppModule {
    private final Application application;

    public AppModule(Application application) {
        this.application = application;
    }

    @Provides
    Context providesContext() {
        return application;
    }

    @Provides
    Application provideApplication() {
        return application;
    }

    @Provides
    @Singleton
    SingletonViewModelFactory provideFactory() {
        return new SingletonViewModelFactory(application);
    }
}

/*
 * Declares how Dagger builds the two repositories from a Context; both methods are
 * Singleton-scoped, so within one component each runs at most once.
 */
package ru.lorsano.android.di;

import android.content.Context;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import ru.lorsano.android.repository.DatabaseRepository;
import ru.lorsano.android.repository.PreferenceRepository;
import ru.lorsano.android.repository.db.DatabaseRepositoryImpl;
import ru.lorsano.android.repository.preference.PreferenceRepositoryImpl;

/**
 * Модуль для провайдов, дающих доступ к репозиториям.
 */
@Module
public class RepositoryModule {
    @Provides
    @Singleton
    PreferenceRepository providePreferenceRepository(Context context) {
        // The Context is whatever AppModule provides; this method adds no check of its own.
        return new PreferenceRepositoryImpl(context);
    }

    @Provides
    @Singleton
    DatabaseRepository provideDatabaseRepository(Context context) {
        return new DatabaseRepositoryImpl(context);
    }
}

/*
 * Bridges RepositoryModule.provideDatabaseRepository into Dagger's Factory interface: get pulls a
 * Context from contextProvider and passes it to the static proxy, which calls the module and
 * rejects a null result. The factory caches nothing, so each get builds a new
 * DatabaseRepositoryImpl; the component wraps it in DoubleCheck to keep a single one.
 */
package ru.lorsano.android.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.lorsano.android.repository.DatabaseRepository;

public final class RepositoryModule_ProvideDatabaseRepositoryFactory
        implements Factory<DatabaseRepository> {
  private final RepositoryModule module;

  private final Provider<Context> contextProvider;

  public RepositoryModule_ProvideDatabaseRepositoryFactory(
          RepositoryModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public DatabaseRepository get() {
    // contextProvider is read on every get, so the Context used is whatever the provider yields at
    // that moment.
    return proxyProvideDatabaseRepository(module, contextProvider.get());
  }

  public static RepositoryModule_ProvideDatabaseRepositoryFactory create(
          RepositoryModule module, Provider<Context> contextProvider) {
    return new RepositoryModule_ProvideDatabaseRepositoryFactory(module, contextProvider);
  }

  public static DatabaseRepository proxyProvideDatabaseRepository(
          RepositoryModule instance, Context context) {
    return Preconditions.checkNotNull(
            instance.provideDatabaseRepository(context),
            "Cannot return null from a non-@Nullable @Provides method");
  }
}

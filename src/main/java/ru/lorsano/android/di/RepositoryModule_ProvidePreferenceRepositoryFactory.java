/*
 * Bridges RepositoryModule.providePreferenceRepository into Dagger's Factory interface: get
 * resolves a Context through contextProvider and hands it to the static proxy, which invokes the
 * module and refuses a null result. No caching happens here, so each get yields a new
 * PreferenceRepositoryImpl; the component's DoubleCheck wrapper keeps a single one.
 */
package ru.lorsano.android.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.lorsano.android.repository.PreferenceRepository;

public final class RepositoryModule_ProvidePreferenceRepositoryFactory
    implements Factory<PreferenceRepository> {
  private final RepositoryModule module;

  private final Provider<Context> contextProvider;

  public RepositoryModule_ProvidePreferenceRepositoryFactory(
        RepositoryModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public PreferenceRepository get() {
    return proxyProvidePreferenceRepository(module, contextProvider.get());
  }

  public static RepositoryModule_ProvidePreferenceRepositoryFactory create(
          RepositoryModule module, Provider<Context> contextProvider) {
    return new RepositoryModule_ProvidePreferenceRepositoryFactory(module, contextProvider);
  }

  public static PreferenceRepository proxyProvidePreferenceRepository(
          RepositoryModule instance, Context context) {
    // A null repository from the module throws NullPointerException with this message instead of
    // being injected.
    return Preconditions.checkNotNull(
        instance.providePreferenceRepository(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

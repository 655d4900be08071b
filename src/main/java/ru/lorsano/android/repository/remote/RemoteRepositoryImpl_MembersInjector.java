/*
 * Dagger members injector for RemoteRepositoryImpl. injectMembers takes a PreferenceRepository
 * from the provider and writes it into the instance's field; the static injectPreferenceRepository
 * does the same write with a value the caller already holds.
 */
package ru.lorsano.android.repository.remote;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.lorsano.android.repository.PreferenceRepository;

/**
 * Assigns RemoteRepositoryImpl.preferenceRepository directly, so that field must not be private.
 */
public final class RemoteRepositoryImpl_MembersInjector implements MembersInjector<RemoteRepositoryImpl> {
  /**
   * Asked on every injectMembers call, so each instance gets whatever the provider returns at that
   * moment.
   */
  private final Provider<PreferenceRepository> preferenceRepositoryProvider;

  public RemoteRepositoryImpl_MembersInjector(Provider<PreferenceRepository> preferenceRepositoryProvider) {
    this.preferenceRepositoryProvider = preferenceRepositoryProvider;
  }

  public static MembersInjector<RemoteRepositoryImpl> create(
      Provider<PreferenceRepository> preferenceRepositoryProvider) {
    return new RemoteRepositoryImpl_MembersInjector(preferenceRepositoryProvider);
  }

  @Override
  public void injectMembers(RemoteRepositoryImpl instance) {
    injectPreferenceRepository(instance, preferenceRepositoryProvider.get());
  }

  public static void injectPreferenceRepository(RemoteRepositoryImpl instance,
      PreferenceRepository preferenceRepository) {
    instance.preferenceRepository = preferenceRepository;
  }
}

/*
 * Sets RemoteRepositoryViewModel's preferenceRepository field from a Provider. Its static
 * injectPreferenceRepository is also called by each subclass injector shown, so this one method
 * writes the field for every view model that extends RemoteRepositoryViewModel.
 */
package ru.lorsano.android.viewmodel;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.lorsano.android.repository.PreferenceRepository;

public final class RemoteRepositoryViewModel_MembersInjector implements MembersInjector<RemoteRepositoryViewModel> {
  private final Provider<PreferenceRepository> preferenceRepositoryProvider;

  public RemoteRepositoryViewModel_MembersInjector(
      Provider<PreferenceRepository> preferenceRepositoryProvider) {
    this.preferenceRepositoryProvider = preferenceRepositoryProvider;
  }

  public static MembersInjector<RemoteRepositoryViewModel> create(
      Provider<PreferenceRepository> preferenceRepositoryProvider) {
    return new RemoteRepositoryViewModel_MembersInjector(preferenceRepositoryProvider);
  }

  @Override
  public void injectMembers(RemoteRepositoryViewModel instance) {
    injectPreferenceRepository(instance, preferenceRepositoryProvider.get());
  }

  /**
   * Writes the package-private field with no checks. If the value is null, remoteRepository() will
   * fail when it reads the host.
   */
  public static void injectPreferenceRepository(RemoteRepositoryViewModel instance,
      PreferenceRepository preferenceRepository) {
    instance.preferenceRepository = preferenceRepository;
  }
}

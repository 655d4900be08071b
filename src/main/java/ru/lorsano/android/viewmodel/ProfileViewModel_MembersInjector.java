/*
 * Fills ProfileViewModel's only injected field, the preference repository inherited from
 * RemoteRepositoryViewModel, from a stored Provider.
 */
package ru.lorsano.android.viewmodel;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.lorsano.android.repository.PreferenceRepository;

public final class ProfileViewModel_MembersInjector
    implements MembersInjector<ProfileViewModel> {
  private final Provider<PreferenceRepository> preferenceRepositoryProvider;

  public ProfileViewModel_MembersInjector(
      Provider<PreferenceRepository> preferenceRepositoryProvider) {
    this.preferenceRepositoryProvider = preferenceRepositoryProvider;
  }

  public static MembersInjector<ProfileViewModel> create(
      Provider<PreferenceRepository> preferenceRepositoryProvider) {
    return new ProfileViewModel_MembersInjector(preferenceRepositoryProvider);
  }

  @Override
  public void injectMembers(ProfileViewModel instance) {
    // Uses the superclass injector's static setter because the field is declared in
    // RemoteRepositoryViewModel.
    RemoteRepositoryViewModel_MembersInjector.injectPreferenceRepository(instance, preferenceRepositoryProvider.get());
  }
}

/*
 * Fills the one injected field of an AuthorizationViewModel, the preference repository declared in
 * RemoteRepositoryViewModel, from a Provider. create and the constructor only store the provider.
 */
package ru.lorsano.android.viewmodel;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.lorsano.android.repository.PreferenceRepository;

public final class AuthorizationViewModel_MembersInjector
    implements MembersInjector<AuthorizationViewModel> {
  private final Provider<PreferenceRepository> preferenceRepositoryProvider;

  public AuthorizationViewModel_MembersInjector(
      Provider<PreferenceRepository> preferenceRepositoryProvider) {
    this.preferenceRepositoryProvider = preferenceRepositoryProvider;
  }

  public static MembersInjector<AuthorizationViewModel> create(
      Provider<PreferenceRepository> preferenceRepositoryProvider) {
    return new AuthorizationViewModel_MembersInjector(preferenceRepositoryProvider);
  }

  @Override
  public void injectMembers(AuthorizationViewModel instance) {
    // The field belongs to the superclass, so it is written through
    // RemoteRepositoryViewModel_MembersInjector's static setter. A new provider value is fetched
    // on each call.
    RemoteRepositoryViewModel_MembersInjector.injectPreferenceRepository(instance, preferenceRepositoryProvider.get());
  }
}

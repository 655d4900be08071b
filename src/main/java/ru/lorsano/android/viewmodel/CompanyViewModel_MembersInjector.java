/*
 * Fills CompanyViewModel's only injected field, the preference repository inherited from
 * RemoteRepositoryViewModel, from a stored Provider.
 */
package ru.lorsano.android.viewmodel;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.lorsano.android.repository.PreferenceRepository;

public final class CompanyViewModel_MembersInjector implements MembersInjector<CompanyViewModel> {
  private final Provider<PreferenceRepository> preferenceRepositoryProvider;

  public CompanyViewModel_MembersInjector(
      Provider<PreferenceRepository> preferenceRepositoryProvider) {
    this.preferenceRepositoryProvider = preferenceRepositoryProvider;
  }

  public static MembersInjector<CompanyViewModel> create(
      Provider<PreferenceRepository> preferenceRepositoryProvider) {
    return new CompanyViewModel_MembersInjector(preferenceRepositoryProvider);
  }

  @Override
  public void injectMembers(CompanyViewModel instance) {
    // The superclass field is written through RemoteRepositoryViewModel_MembersInjector, and a
    // fresh provider value is fetched on every call.
    RemoteRepositoryViewModel_MembersInjector.injectPreferenceRepository(instance, preferenceRepositoryProvider.get());
  }
}

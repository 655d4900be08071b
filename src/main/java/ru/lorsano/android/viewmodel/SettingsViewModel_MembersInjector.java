/*
 * Dagger members injector for SettingsViewModel: it keeps a PreferenceRepository provider, and on
 * each injectMembers call it requests an instance and passes it to the base-class injector, which
 * assigns the inherited preferenceRepository field. The static create wraps a provider in a new
 * injector.
 */
package ru.lorsano.android.viewmodel;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.lorsano.android.repository.PreferenceRepository;

public final class SettingsViewModel_MembersInjector implements MembersInjector<SettingsViewModel> {
  private final Provider<PreferenceRepository> preferenceRepositoryProvider;

  public SettingsViewModel_MembersInjector(Provider<PreferenceRepository> preferenceRepositoryProvider) {
    this.preferenceRepositoryProvider = preferenceRepositoryProvider;
  }

  public static MembersInjector<SettingsViewModel> create(Provider<PreferenceRepository> preferenceRepositoryProvider) {
    return new SettingsViewModel_MembersInjector(preferenceRepositoryProvider);
  }

  @Override
  public void injectMembers(SettingsViewModel instance) {
    RemoteRepositoryViewModel_MembersInjector.injectPreferenceRepository(instance, preferenceRepositoryProvider.get());
  }
}

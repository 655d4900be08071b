/*
 * Dagger members injector for RequestViewModel: it holds a PreferenceRepository provider, and each
 * injectMembers call gets an instance from it and hands it to the base-class injector, which sets
 * the inherited field. The static create builds one from a provider.
 */
package ru.lorsano.android.viewmodel;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.lorsano.android.repository.PreferenceRepository;

public final class RequestViewModel_MembersInjector implements MembersInjector<RequestViewModel> {
  private final Provider<PreferenceRepository> preferenceRepositoryProvider;

  public RequestViewModel_MembersInjector(Provider<PreferenceRepository> preferenceRepositoryProvider) {
    this.preferenceRepositoryProvider = preferenceRepositoryProvider;
  }

  public static MembersInjector<RequestViewModel> create(Provider<PreferenceRepository> preferenceRepositoryProvider) {
    return new RequestViewModel_MembersInjector(preferenceRepositoryProvider);
  }

  @Override
  public void injectMembers(RequestViewModel instance) {
    RemoteRepositoryViewModel_MembersInjector.injectPreferenceRepository(instance, preferenceRepositoryProvider.get());
  }
}

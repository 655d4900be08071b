/*
 * Sets BaseActivity's preferenceRepository field from a Dagger provider when members are injected.
 */
package ru.lorsano.android.ui.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.lorsano.android.repository.PreferenceRepository;

public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  /**
   * Queried once per injectMembers call, so the provider decides whether instances are shared.
   */
  private final Provider<PreferenceRepository> preferenceRepositoryProvider;

  public BaseActivity_MembersInjector(Provider<PreferenceRepository> preferenceRepositoryProvider) {
    this.preferenceRepositoryProvider = preferenceRepositoryProvider;
  }

  public static MembersInjector<BaseActivity> create(
      Provider<PreferenceRepository> preferenceRepositoryProvider) {
    return new BaseActivity_MembersInjector(preferenceRepositoryProvider);
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    // Each call assigns a fresh provider result, replacing any earlier value in the field.
    injectPreferenceRepository(instance, preferenceRepositoryProvider.get());
  }

  public static void injectPreferenceRepository(BaseActivity instance,
      PreferenceRepository preferenceRepository) {
    // Direct field assignment requires preferenceRepository to be non-private and visible from
    // this package.
    instance.preferenceRepository = preferenceRepository;
  }
}

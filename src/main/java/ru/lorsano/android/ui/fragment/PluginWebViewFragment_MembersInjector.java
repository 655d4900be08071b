/*
 * Dagger members injector for PluginWebViewFragment: injectMembers takes a PreferenceRepository
 * from the provider on each call and writes it straight into the fragment's package-visible field.
 * The static helper assigns the field directly, so that field cannot be private.
 */
package ru.lorsano.android.ui.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.lorsano.android.repository.PreferenceRepository;

public final class PluginWebViewFragment_MembersInjector
    implements MembersInjector<PluginWebViewFragment> {
  private final Provider<PreferenceRepository> preferenceRepositoryProvider;

  public PluginWebViewFragment_MembersInjector(
      Provider<PreferenceRepository> preferenceRepositoryProvider) {
    this.preferenceRepositoryProvider = preferenceRepositoryProvider;
  }

  public static MembersInjector<PluginWebViewFragment> create(
      Provider<PreferenceRepository> preferenceRepositoryProvider) {
    return new PluginWebViewFragment_MembersInjector(preferenceRepositoryProvider);
  }

  @Override
  public void injectMembers(PluginWebViewFragment instance) {
    // A fresh get per injection; whether it returns a shared instance depends on the provider's
    // binding.
    injectPreferenceRepository(instance, preferenceRepositoryProvider.get());
  }

  public static void injectPreferenceRepository(
      PluginWebViewFragment instance, PreferenceRepository preferenceRepository) {
    instance.preferenceRepository = preferenceRepository;
  }
}

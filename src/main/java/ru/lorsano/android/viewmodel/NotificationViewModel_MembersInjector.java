/*
 * Fills both injected fields of a NotificationViewModel from two Providers: the preference
 * repository declared in RemoteRepositoryViewModel and the database repository declared in
 * NotificationViewModel itself. create and the constructor only store the providers, and each
 * injectMembers call takes one value from each provider.
 */
package ru.lorsano.android.viewmodel;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.lorsano.android.repository.DatabaseRepository;
import ru.lorsano.android.repository.PreferenceRepository;

public final class NotificationViewModel_MembersInjector
    implements MembersInjector<NotificationViewModel> {
  private final Provider<PreferenceRepository> preferenceRepositoryProvider;

  private final Provider<DatabaseRepository> databaseRepositoryProvider;

  public NotificationViewModel_MembersInjector(
      Provider<PreferenceRepository> preferenceRepositoryProvider,
      Provider<DatabaseRepository> databaseRepositoryProvider) {
    this.preferenceRepositoryProvider = preferenceRepositoryProvider;
    this.databaseRepositoryProvider = databaseRepositoryProvider;
  }

  public static MembersInjector<NotificationViewModel> create(
      Provider<PreferenceRepository> preferenceRepositoryProvider,
      Provider<DatabaseRepository> databaseRepositoryProvider) {
    return new NotificationViewModel_MembersInjector(preferenceRepositoryProvider, databaseRepositoryProvider);
  }

  @Override
  public void injectMembers(NotificationViewModel instance) {
    // The inherited field is set through the superclass injector's static setter before the
    // subclass field, since the subclass field is not visible to that setter.
    RemoteRepositoryViewModel_MembersInjector.injectPreferenceRepository(instance, preferenceRepositoryProvider.get());
    injectDatabaseRepository(instance, databaseRepositoryProvider.get());
  }

  /**
   * Static so that this injector can set the field on an existing instance without holding a
   * provider. It writes the package-private field directly.
   */
  public static void injectDatabaseRepository(NotificationViewModel instance,
      DatabaseRepository databaseRepository) {
    instance.databaseRepository = databaseRepository;
  }
}

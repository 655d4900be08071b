/*
 * Sets FavoriteViewModel's repository field from a Provider. It has no inherited field to fill,
 * because FavoriteViewModel does not extend RemoteRepositoryViewModel.
 */
package ru.lorsano.android.viewmodel;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.lorsano.android.repository.DatabaseRepository;

public final class FavoriteViewModel_MembersInjector implements MembersInjector<FavoriteViewModel> {
  private final Provider<DatabaseRepository> repositoryProvider;

  public FavoriteViewModel_MembersInjector(Provider<DatabaseRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<FavoriteViewModel> create(
      Provider<DatabaseRepository> repositoryProvider) {
    return new FavoriteViewModel_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(FavoriteViewModel instance) {
    injectRepository(instance, repositoryProvider.get());
  }

  /**
   * Writes the package-private field directly, which requires this injector to be in the same
   * package.
   */
  public static void injectRepository(FavoriteViewModel instance, DatabaseRepository repository) {
    instance.repository = repository;
  }
}

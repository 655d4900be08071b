/*
 * Passes favorites operations straight to the injected DatabaseRepository and returns the
 * repository's LiveData objects as they are.
 */
package ru.lorsano.android.viewmodel;

import android.app.Application;

import androidx.lifecycle.LiveData;

import java.util.List;

import javax.inject.Inject;

import ru.lorsano.android.repository.DatabaseRepository;
import ru.lorsano.android.repository.db.entity.Favorite;

public class FavoriteViewModel extends RxViewModel {

    /**
     * Set when the constructor's di().inject(this) call runs. There is no preference repository
     * here, because this class extends RxViewModel directly.
     */
    @Inject
    DatabaseRepository repository;

    public FavoriteViewModel(Application application) {
        super(application);
        di().inject(this);
    }

    public void addToFavorite(Favorite favorite) {
        repository.addToFavorite(favorite);
    }

    public LiveData<List<Integer>> getIds() {
        return repository.getIds();
    }

    public LiveData<List<Favorite>> getFavorites() {
        return repository.getFavorites();
    }

    public void deleteFavorite(int objectId) {
        repository.deleteFavorite(objectId);
    }

    public void removeAll() {
        repository.flush();
    }
}

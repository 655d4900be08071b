/*
 * Local store contract: favourites are observed as LiveData of the rows and of their ids, while
 * watched notification ids are read as a plain list on each call.
 */
package ru.lorsano.android.repository;

import androidx.lifecycle.LiveData;

import java.util.List;

import ru.lorsano.android.repository.db.entity.Favorite;
import ru.lorsano.android.repository.remote.entity.Notifications;

/**
 * Локальная база: избранные заявки и просмотренные уведомления.
 */
public interface DatabaseRepository {
    void addToFavorite(Favorite favorite);

    void deleteFavorite(int id);

    void flush();

    LiveData<List<Integer>> getIds();

    LiveData<List<Favorite>> getFavorites();

    List<Integer> getWatchedNotificationIds();

    void addNotificationAsWatched(Notifications.Notification notification);
}

/*
 * Fetches notifications from the server and filters them against the IDs stored locally as
 * watched. It also marks one notification as watched on the server and then in the local database.
 * Each call returns a new LiveData that receives one Data, and the subscription is handed to
 * dispose.
 */
package ru.lorsano.android.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.List;

import javax.inject.Inject;

import ru.lorsano.android.repository.DatabaseRepository;
import ru.lorsano.android.repository.remote.entity.Notifications;

public class NotificationViewModel extends RemoteRepositoryViewModel {

    public NotificationViewModel(@NonNull Application application) {
        super(application);
        di().inject(this);
    }

    /**
     * Local store of watched notification IDs. It is filled during di().inject(this) together with
     * the inherited preference repository.
     */
    @Inject
    DatabaseRepository databaseRepository;

    public LiveData<Data<List<Notifications.Notification>>> getNotifications(boolean isNotRead) {
        MutableLiveData<Data<List<Notifications.Notification>>> computedData = new MutableLiveData<>();
        dispose(remoteRepository().getNotifications().subscribe(notifications -> {
            if (notifications.getErrors() == null) {
                // The isNotRead flag and the locally watched IDs go to getNotifications on the
                // response, which builds the list that is returned.
                List<Notifications.Notification> notificationList = notifications.getNotifications(isNotRead, databaseRepository.getWatchedNotificationIds());
                computedData.setValue(new Data<>(notificationList));
            } else {
                computedData.setValue(new Data<>(notifications.getErrors()));
            }
        }, throwable -> computedData.setValue(new Data<>(throwable))));
        return computedData;
    }

    public LiveData<Data> acceptNotificationWatched(Notifications.Notification notification) {
        MutableLiveData<Data> computedData = new MutableLiveData<>();
        dispose(remoteRepository().acceptNotificationWatched(notification).subscribe(response -> {
            if (response.getErrors() == null) {
                // The local watched record is written only after the server accepts the request,
                // and only after observers have been given the success. A failed request leaves
                // the local store unchanged.
                computedData.setValue(new Data<>(Data.STATUS_SUCCESS));
                databaseRepository.addNotificationAsWatched(notification);
            } else {
                computedData.setValue(new Data<>(response.getErrors()));
            }
        }, throwable -> computedData.setValue(new Data<>(throwable))));
        return computedData;
    }

}

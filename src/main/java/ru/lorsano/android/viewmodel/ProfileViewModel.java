/*
 * Reads and changes the user profile and placement through the remote repository. profile caches
 * its result in one shared LiveData. token, placements and setPlacement each return a new LiveData
 * per call that receives one Data.
 */
package ru.lorsano.android.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.List;

import ru.lorsano.android.repository.remote.entity.Placements;
import ru.lorsano.android.repository.remote.entity.Profile;

public class ProfileViewModel extends RemoteRepositoryViewModel {

    public ProfileViewModel(@NonNull Application application) {
        super(application);
        di().inject(this);
    }

    private MutableLiveData<Data<Profile>> profile = new MutableLiveData<>();

    public LiveData<Data<Profile>> profile(boolean forceUpdate) {
        // A stored error result triggers a new request, while a successful result is reused unless
        // forceUpdate is true.
        if (profile.getValue() == null || !profile.getValue().isSuccess() || forceUpdate) {
            dispose(remoteRepository().getProfile().subscribe(profile -> {
                if (profile.getErrors() == null) {
                    this.profile.setValue(new Data<>(profile));
                } else {
                    this.profile.setValue(new Data<>(profile.getErrors()));
                }
            }, throwable -> profile.setValue(new Data<>(throwable))));
        }
        return profile;
    }

    public LiveData<Data<String>> token() {
        MutableLiveData<Data<String>> token = new MutableLiveData<>();
        // The token is read synchronously and then posted, so observers receive it on the main
        // thread after this method has returned.
        token.postValue(new Data<>(remoteRepository().getUserToken()));
        return token;
    }

    public LiveData<Data<List<Placements.Placement>>> placements() {
        MutableLiveData<Data<List<Placements.Placement>>> placements = new MutableLiveData<>();
        dispose(remoteRepository().getPlacements().subscribe(placementsList -> {
            if (placementsList.getErrors() == null) {
                // A successful list arrives through postValue, and errors arrive through setValue.
                placements.postValue(new Data<>(placementsList.getPlacements()));
            } else {
                placements.setValue(new Data<>(placementsList.getErrors()));
            }
        }, throwable -> placements.setValue(new Data<>(throwable))));
        return placements;
    }

    /**
     * The result carries only a status: STATUS_SUCCESS with no value, or an error.
     */
    public LiveData<Data> setPlacement(Placements.Placement placement) {
        MutableLiveData<Data> computedData = new MutableLiveData<>();
        dispose(remoteRepository().setPlacement(placement).subscribe(response -> {
            if (response.getErrors() == null) {
                computedData.setValue(new Data<>(Data.STATUS_SUCCESS));
            } else {
                computedData.setValue(new Data<>(response.getErrors()));
            }
        }, throwable -> computedData.setValue(new Data<>(throwable))));
        return computedData;
    }
}

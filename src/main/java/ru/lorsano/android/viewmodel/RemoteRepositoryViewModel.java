/*
 * Base for view models that talk to the server. It holds the injected preference repository and
 * creates a remote repository on demand, based on the stored host.
 */
package ru.lorsano.android.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

import javax.inject.Inject;

import ru.lorsano.android.repository.PreferenceRepository;
import ru.lorsano.android.repository.RemoteRepository;
import ru.lorsano.android.repository.remote.RemoteRepositoryImpl;

public class RemoteRepositoryViewModel extends RxViewModel {

    @Inject
    PreferenceRepository preferenceRepository;
    private RemoteRepository remoteRepository;

    public RemoteRepositoryViewModel(@NonNull Application application) {
            super(application);
    }

    protected RemoteRepository remoteRepository() {
        // A new RemoteRepositoryImpl is built on first use and whenever the stored host differs
        // from the current one, so callers should obtain it through this method rather than keep a
        // reference.
        if (remoteRepository == null || !remoteRepository.getHost().equals(preferenceRepository.getHost())) {
            remoteRepository = new RemoteRepositoryImpl(getApplication());
        }
        return remoteRepository;
    }
}

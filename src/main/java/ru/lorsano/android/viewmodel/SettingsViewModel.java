/*
 * Backs the settings screen: the language and an entry counter are read and written through the
 * inherited preferenceRepository, and feedback goes to the remote repository with the same Data
 * result wrapping as the other view models.
 */
package ru.lorsano.android.viewmodel;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.Locale;

import io.reactivex.disposables.Disposable;

public class SettingsViewModel extends RemoteRepositoryViewModel {
    private boolean isLanguageChanged;

    public SettingsViewModel(Application application) {
        super(application);

        di().inject(this);
    }

    public void setLanguage(Locale locale) {
        preferenceRepository.setLanguage(locale);
        // Only raises the flag; isLanguageChanged consumes it.
        isLanguageChanged = true;
    }

    public Locale getLanguage() {
        return preferenceRepository.getLanguage();
    }

    /**
     * Read-and-reset: after setLanguage, the first call returns true and the next returns false
     * until setLanguage runs again.
     */
    public boolean isLanguageChanged() {
        boolean b = isLanguageChanged;
        isLanguageChanged = false;
        return b;
    }

    public void increaseEnterCounts() {
        preferenceRepository.increaseEnterCounts();
    }


    public int getEntersCount() {
        return preferenceRepository.getEntersCount();
    }


    public LiveData<Data> sendFeedback(String feedback) {
        MutableLiveData<Data> mutableData = new MutableLiveData<>();
        Disposable disposable = remoteRepository().sendFeedback(feedback)
                .subscribe(
                        value -> {
                            // Success carries no payload, so 0 marks it.
                            if (value.getErrors() == null)
                                mutableData.setValue(new Data<>(0));
                            else
                                mutableData.setValue(new Data<>(value.getErrors()));
                        },
                        error -> mutableData.setValue(new Data<>(error))
                );

        dispose(disposable);
        return mutableData;
    }
}

/*
 * Provides request-screen data as LiveData: a list of model names read once from a bundled asset,
 * and the results of remote create, update, list and cancel calls. Each remote method makes a new
 * MutableLiveData and subscribes to the matching remoteRepository() call. It then wraps the reply
 * in a Data holding the payload, the reply's errors or the thrown error. The constructor runs
 * injection before any method uses the inherited repositories.
 */
package ru.lorsano.android.viewmodel;

import android.app.Application;
import android.content.res.AssetManager;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import io.reactivex.disposables.Disposable;
import ru.lorsano.android.repository.remote.entity.Request;

public class RequestViewModel extends RemoteRepositoryViewModel {
    /**
     * A null value means the asset has not been loaded yet, and models() uses that as its load
     * trigger.
     */
    private MutableLiveData<List<String>> models = new MutableLiveData<>();

    public RequestViewModel(Application application) {
        super(application);

        di().inject(this);
    }

    /**
     * Loads on the first call only, and later calls return the same cached LiveData; it must run
     * on the main thread because it uses setValue.
     */
    public LiveData<List<String>> models() {
        if (models.getValue() == null) {
            List<String> strings = new ArrayList<>();



            BufferedReader reader = null;

            try {
                AssetManager as = getApplication().getAssets();
                // The path is relative to the app's assets folder; a missing file throws an
                // IOException, caught below, which leaves the list empty.
                InputStream inputStream = as.open("models.dat");

                reader = new BufferedReader(new InputStreamReader(inputStream));

                String read;
                // readLine returns null at end of stream, and each non-null line becomes one
                // entry, blank lines included, so a three-line file gives three entries.
                do {
                    read = reader.readLine();
                    if (read != null)
                        strings.add(read);
                } while (read != null);

                inputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Closing the reader also closes the wrapped stream, which covers the case where
                // an exception skipped the close above.
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            // The list is set even after a failure, so a partial or empty list is cached and the
            // asset is never read again.
            models.setValue(strings);
        }
        return models;
    }

    public LiveData<Data<Request.RequestId>> createRequest(
            int requestType,
            String description,
            Calendar arriveDate,
            Calendar validityTime,
            String comment,
            String dows,
            Calendar till,
            String carNumber,
            Boolean isForeignNumber)
    {
        // A new LiveData per call, so each caller observes only its own request's outcome.
        MutableLiveData<Data<Request.RequestId>> mutableData = new MutableLiveData<>();

        // The subscribe callbacks use setValue, so this observable is expected to emit on the main
        // thread.
        Disposable disposable = remoteRepository().createRequest(requestType, description, arriveDate, validityTime,
                comment, dows, till, carNumber, isForeignNumber)
                .subscribe(
                        requestId -> {
                            // A reply with null errors counts as success and its RequestId is
                            // delivered; otherwise its errors are wrapped, while network or
                            // parsing failures go through the throwable branch.
                            if (requestId.getErrors() == null)
                                mutableData.setValue(new Data<>(requestId));
                            else
                                mutableData.setValue(new Data<>(requestId.getErrors()));
                        },
                        throwable -> mutableData.setValue(new Data<>(throwable))
                );

        // The subscription is handed to the inherited dispose helper rather than kept in this
        // class.
        dispose(disposable);

        return mutableData;
    }


    public LiveData<Data> updateRequest(
            int id,
            int requestType,
            String description,
            Calendar arriveDate,
            Calendar validityTime,
            String comment,
            String dows,
            Calendar till,
            String carNumber,
            Boolean isForeignNumber)
    {
        MutableLiveData<Data> mutableData = new MutableLiveData<>();
        Disposable disposable = remoteRepository().updateRequest(id, requestType, description, arriveDate,
                validityTime, comment, dows, till, carNumber, isForeignNumber)
                .subscribe(
                        updateRequest -> {
                            // Success carries no payload, so 0 is stored as a marker value.
                            if (updateRequest.getErrors() == null)
                                mutableData.setValue(new Data<>(0));
                            else
                                mutableData.setValue(new Data<>(updateRequest.getErrors()));
                        },
                        throwable -> mutableData.setValue(new Data<>(throwable))
                );

        dispose(disposable);

        return mutableData;
    }

    public LiveData<Data<List<Request.InnerRequest>>> getMyRequests() {
        MutableLiveData<Data<List<Request.InnerRequest>>> mutableData = new MutableLiveData<>();
        Disposable disposable = remoteRepository().getMyRequests()
                .subscribe(
                        requests -> {
                            // On success only the inner request list is delivered, not the whole
                            // reply object.
                            if (requests.getErrors() == null)
                                mutableData.setValue(new Data<>(requests.getRequests()));
                            else
                                mutableData.setValue(new Data<>(requests.getErrors()));
                        },
                        throwable -> mutableData.setValue(new Data<>(throwable))
                );

        dispose(disposable);

        return mutableData;
    }

    public LiveData<Data<Request.InnerRequest>> cancelRequest(Request.InnerRequest innerRequest) {
        MutableLiveData mutableData = new MutableLiveData<>();
        Disposable disposable = remoteRepository().cancelRequest(innerRequest)
                .subscribe(
                        cancelRequest -> {
                            // Uses the same success-or-errors mapping as updateRequest, with 0 as
                            // the success value.
                            if (cancelRequest.getErrors() == null)
                                mutableData.setValue(new Data<>(0));
                            else
                                mutableData.setValue(new Data<>(cancelRequest.getErrors()));
                        },
                        throwable -> mutableData.setValue(new Data<>(throwable))
                );

        dispose(disposable);
        return mutableData;
    }

    public LiveData<Data<Request.InnerRequest>> cancelRequestRepeats(Request.InnerRequest innerRequest) {
        MutableLiveData mutableData = new MutableLiveData<>();
        Disposable disposable = remoteRepository().cancelRequestRepeats(innerRequest)
                .subscribe(
                        cancelRequestRepeats -> {
                            // Same mapping as cancelRequest, but against the repository call that
                            // cancels the request's repeats.
                            if (cancelRequestRepeats.getErrors() == null)
                                mutableData.setValue(new Data<>(0));
                            else
                                mutableData.setValue(new Data<>(cancelRequestRepeats.getErrors()));
                        },
                        throwable -> mutableData.setValue(new Data<>(throwable))
                );
        dispose(disposable);
        return mutableData;
    }
}

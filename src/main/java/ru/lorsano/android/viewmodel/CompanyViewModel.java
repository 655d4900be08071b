/*
 * Loads the company from the server and caches it in one LiveData that every call returns, so
 * observers of an earlier call also receive later results.
 */
package ru.lorsano.android.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import ru.lorsano.android.repository.remote.entity.Company;

public class CompanyViewModel extends RemoteRepositoryViewModel {

    MutableLiveData<Data<Company>> company = new MutableLiveData<>();

    public CompanyViewModel(@NonNull Application application) {
        super(application);
        di().inject(this);
    }

    public LiveData<Data<Company>> company(boolean forceUpdate) {
        // Fetches only when nothing is cached or a refresh is forced. A cached error counts as
        // cached too, so it stays until forceUpdate is true.
        if (company.getValue() == null || forceUpdate) {
            if (forceUpdate) {
                // Clearing first lets observers see null while the forced request is pending. An
                // unforced call made before the reply arrives also starts another request.
                company.setValue(null);
            }
            dispose(remoteRepository().getCompany().subscribe(companyData -> {
                if (companyData.getErrors() == null) {
                    company.setValue(new Data<>(companyData));
                } else {
                    company.setValue(new Data<>(companyData.getErrors()));
                }
            }, throwable -> company.setValue(new Data<>(throwable))));
        }
        return company;
    }

}

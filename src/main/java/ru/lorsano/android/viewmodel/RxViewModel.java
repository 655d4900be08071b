package ru.lorsano.android.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import ru.lorsano.android.Access;
import ru.lorsano.android.di.AppComponent;

/**
 * Base view model that keeps the subscriptions of its calls.
 */
public class RxViewModel extends AndroidViewModel {

    private final CompositeDisposable disposables = new CompositeDisposable();

    public RxViewModel(@NonNull Application application) {
        super(application);
    }

    protected AppComponent di() {
        return Access.di();
    }

    protected void dispose(Disposable disposable) {
        disposables.add(disposable);
    }

    /**
     * Clears rather than disposes: the singleton factory hands the same instance to later screens,
     * which must still be able to add calls.
     */
    @Override
    protected void onCleared() {
        disposables.clear();
    }
}

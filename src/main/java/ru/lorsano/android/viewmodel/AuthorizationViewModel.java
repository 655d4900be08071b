/*
 * Drives phone sign-in: sms stores the phone number and asks the server for a code, and
 * authorization then sends that code together with the stored number, so sms must run first. Each
 * request returns a new LiveData that receives one Data result, and its subscription is handed to
 * dispose. A CountDownTimer publishes the time left before another code may be requested.
 * getServers and setSubDomain let the user pick a server, and a chosen server's token and
 * subdomain are saved in preferences. A failed code request clears the stored token and subdomain.
 */
package ru.lorsano.android.viewmodel;

import android.app.Application;
import android.os.CountDownTimer;
import android.text.format.DateUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.List;

import ru.lorsano.android.repository.preference.PreferenceRepositoryImpl;
import ru.lorsano.android.repository.remote.entity.SubDomains;

public class AuthorizationViewModel extends RemoteRepositoryViewModel {

    /**
     * Last phone number passed to sms with isSetPhone true. authorization reads it and fails at
     * once while it is empty.
     */
    private final MutableLiveData<Data<String>> phone = new MutableLiveData<>();
    private final MutableLiveData<Long> repeatLockTime = new MutableLiveData<>();
    /**
     * The single running countdown, kept so that a new sms call or stopTimer can cancel it before
     * it publishes more values.
     */
    private CountDownTimer timer;

    public AuthorizationViewModel(@NonNull Application application) {
        super(application);
        di().inject(this);
    }

    public LiveData<Boolean> isAuthorized() {
        MutableLiveData<Boolean> data = new MutableLiveData<>();
        // Any stored token other than the default one counts as authorized. The result is
        // computed once and does not update later.
        data.setValue(!preferenceRepository.getToken().equals(PreferenceRepositoryImpl.DEFAULT_TOKEN));
        return data;
    }

    public LiveData<Data<String>> phone() {
        return phone;
    }

    public LiveData<Data> sms(String phone) {
        return sms(phone, true);
    }

    public LiveData<Data> sms(String phone, boolean isSetPhone) {
        // The resend lock restarts for one minute (60000 ms) on every call, before the request is
        // sent and whatever its outcome.
        repeatLockTime(DateUtils.MINUTE_IN_MILLIS);
        // With isSetPhone false the code is still requested, but the number that authorization
        // will use stays unchanged.
        if (isSetPhone) {
            this.phone.setValue(new Data<>(phone));
        }
        MutableLiveData<Data> data = new MutableLiveData<>();
        dispose(remoteRepository().requestSmsCode(phone).subscribe(codeResult -> {
            if (codeResult.getErrors() == null) {
                data.setValue(new Data<>(Data.STATUS_SUCCESS, ""));
            } else {
                // Both server-reported errors and thrown errors clear the stored subdomain and
                // token before the caller is told.
                resetTokens();
                data.setValue(new Data<>(codeResult.getErrors()));
            }
        }, throwable -> {
            resetTokens();
            data.setValue(new Data<>(throwable));
        }));
        return data;
    }

    public LiveData<Data> authorization(String code) {
        MutableLiveData<Data> data = new MutableLiveData<>();
        // Without a stored number no request is made, and the caller gets STATUS_ERROR with an
        // empty message.
        if (phone.getValue() == null) {
            data.setValue(new Data<>(Data.STATUS_ERROR, ""));
            return data;
        }
        dispose(remoteRepository().smsAuthorization(phone.getValue().getValue(), code).subscribe(response -> {
            if (response.getErrors() == null) {
                data.setValue(new Data<>(Data.STATUS_SUCCESS, ""));
            } else {
                data.setValue(new Data<>(response.getErrors()));
            }
        }, throwable -> data.setValue(new Data<>(throwable))));
        return data;
    }

    private void repeatLockTime(long duration) {
        if (timer != null) {
            timer.cancel();
        }
        // Ticks every 1000 ms. For 60000 ms, onTick publishes values starting near 60000 and
        // falling by about 1000 each second, and onFinish publishes 0, which marks the lock as
        // over.
        timer = new CountDownTimer(duration, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                repeatLockTime.setValue(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                repeatLockTime.setValue(0L);
            }
        };
        timer.start();
    }

    public LiveData<Long> repeatLockTime() {
        return repeatLockTime;
    }

    /**
     * Publishes 0 directly, because a cancelled CountDownTimer never calls onFinish. Does nothing
     * if no timer has been started.
     */
    public void stopTimer() {
        if (timer != null) {
            timer.cancel();
            repeatLockTime.setValue(0L);
        }
    }

    /**
     * Clears the same two preferences as resetTokens, in the opposite order.
     */
    public void voidToken() {
        preferenceRepository.resetToken();
        preferenceRepository.resetSubDomain();
    }

    public LiveData<Data<List<SubDomains.SubDomain>>> getServers() {
        MutableLiveData<Data<List<SubDomains.SubDomain>>> data = new MutableLiveData<>();
        dispose(remoteRepository().getSubdomains().subscribe(response -> {
            if (response.getErrors() == null) {
                data.setValue(new Data<>(response.servers));
            } else {
                data.setValue(new Data<>(response.getErrors()));
            }
        }, throwable -> data.setValue(new Data<>(throwable))));
        return data;
    }

    public LiveData<Data<SubDomains.SubDomain>> setSubDomain(SubDomains.SubDomain domain) {
        MutableLiveData<Data<SubDomains.SubDomain>> data = new MutableLiveData<>();
        // A server with no domain is returned as a success at once, with no token request and no
        // change to stored preferences.
        if (domain.domain == null) {
            data.setValue(new Data<>(domain));
            return data;
        }
        dispose(remoteRepository().getInitialServerToken(domain).subscribe(response -> {
            // Token and subdomain are saved only when the reply has no errors and carries a token,
            // and only then does the caller get the domain back.
            if (response.getErrors() != null || response.getToken() == null) {
                data.setValue(new Data<>(response.getErrors()));
            } else {
                preferenceRepository.setToken(response.getToken());
                preferenceRepository.setSubDomain(domain.domain);
                data.setValue(new Data<>(domain));
            }
        }, throwable -> data.setValue(new Data<>(throwable))));
        return data;
    }

    private void resetTokens() {
        preferenceRepository.resetSubDomain();
        preferenceRepository.resetToken();
    }
}

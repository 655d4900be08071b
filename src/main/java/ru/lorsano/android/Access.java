/*
 * Starts Firebase first and then builds the Dagger component once in onCreate, keeping it in a
 * static field that the whole app reads.
 */
package ru.lorsano.android;

import android.app.Application;

import com.google.firebase.FirebaseApp;

import ru.lorsano.android.di.AppComponent;
import ru.lorsano.android.di.AppModule;
import ru.lorsano.android.di.DaggerAppComponent;

/**
 * Приложение: создаёт компонент зависимостей, доступный через di().
 */
public class Access extends Application {

    private static AppComponent component;

    /**
     * Returns null until onCreate has built the component, so nothing may call it earlier.
     */
    public static AppComponent di() {
        return component;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        FirebaseApp.initializeApp(this);
        component = DaggerAppComponent.builder()
                .appModule(new AppModule(this))
                .build();
        component.inject(this);
    }
}

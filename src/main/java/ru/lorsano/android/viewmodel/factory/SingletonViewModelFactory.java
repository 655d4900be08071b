/*
 * Builds a view model the first time its class is asked for and keeps it in a map keyed by that
 * class, so every later request for the same class, from any screen, gets the same object.
 */
package ru.lorsano.android.viewmodel.factory;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.util.HashMap;
import java.util.Map;

/**
 * Creates one instance per view model class and hands that instance to every screen.
 */
public class SingletonViewModelFactory implements ViewModelProvider.Factory {

    private final Application application;
    private final Map<Class<?>, ViewModel> viewModels = new HashMap<>();

    public SingletonViewModelFactory(Application application) {
        this.application = application;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        ViewModel viewModel = viewModels.get(modelClass);
        if (viewModel == null) {
            try {
                // Needs a public constructor taking exactly an Application; without one, or if
                // that constructor throws, a RuntimeException results and nothing is cached.
                viewModel = modelClass.getConstructor(Application.class).newInstance(application);
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Cannot create an instance of " + modelClass, e);
            }
            viewModels.put(modelClass, viewModel);
        }
        // The cast holds because each entry is stored under the class it was built from.
        return (T) viewModel;
    }
}

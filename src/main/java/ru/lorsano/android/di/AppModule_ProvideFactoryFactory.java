/*
 * Adapts AppModule.provideFactory to Dagger's Factory interface so the component can wrap it in a
 * caching provider; get and the static proxy both end in the same null-checked module call.
 */
package ru.lorsano.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.lorsano.android.viewmodel.factory.SingletonViewModelFactory;

public final class AppModule_ProvideFactoryFactory implements Factory<SingletonViewModelFactory> {
  private final AppModule module;

  public AppModule_ProvideFactoryFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public SingletonViewModelFactory get() {
    return proxyProvideFactory(module);
  }

  public static AppModule_ProvideFactoryFactory create(AppModule module) {
    return new AppModule_ProvideFactoryFactory(module);
  }

  public static SingletonViewModelFactory proxyProvideFactory(AppModule instance) {
    // A null result from the module throws NullPointerException with this message instead of
    // reaching callers.
    return Preconditions.checkNotNull(
        instance.provideFactory(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Supplies Android's InputMethodManager from AppModule.providesInputMethodManager, using a Context
 * from the stored provider. get() fetches the Context and hands it with the module to the static
 * helper.
 */
package ru.gs.sscclient.di;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidesInputMethodManagerFactory implements Factory<InputMethodManager> {
    private final AppModule module;
    private final Provider<Context> contextProvider;

    public AppModule_ProvidesInputMethodManagerFactory(AppModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public InputMethodManager get() {
        // The provider is queried on every call, so this factory keeps no reference to any Context
        // between requests.
        return providesInputMethodManager(this.module, this.contextProvider.get());
    }

    public static AppModule_ProvidesInputMethodManagerFactory create(AppModule module, Provider<Context> contextProvider) {
        return new AppModule_ProvidesInputMethodManagerFactory(module, contextProvider);
    }

    public static InputMethodManager providesInputMethodManager(AppModule instance, Context context) {
        // Preconditions.checkNotNull rejects a null manager from the module with a
        // NullPointerException carrying this message.
        return Preconditions.checkNotNull(instance.providesInputMethodManager(context), "Cannot return null from a non-@Nullable @Provides method");
    }
}

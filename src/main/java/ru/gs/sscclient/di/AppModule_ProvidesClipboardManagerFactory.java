/*
 * Supplies Android's ClipboardManager by giving AppModule.providesClipboardManager a Context taken
 * from the injected provider. get() resolves that Context and forwards it through the static
 * helper.
 */
package ru.gs.sscclient.di;

import android.content.ClipboardManager;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidesClipboardManagerFactory implements Factory<ClipboardManager> {
    private final AppModule module;
    private final Provider<Context> contextProvider;

    public AppModule_ProvidesClipboardManagerFactory(AppModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public ClipboardManager get() {
        // The Context is read from its provider on every call, not once at construction.
        return providesClipboardManager(this.module, this.contextProvider.get());
    }

    public static AppModule_ProvidesClipboardManagerFactory create(AppModule module, Provider<Context> contextProvider) {
        return new AppModule_ProvidesClipboardManagerFactory(module, contextProvider);
    }

    public static ClipboardManager providesClipboardManager(AppModule instance, Context context) {
        // If the module returns null, injection fails here with a NullPointerException and this
        // message.
        return Preconditions.checkNotNull(instance.providesClipboardManager(context), "Cannot return null from a non-@Nullable @Provides method");
    }
}

/*
 * Supplies Android's NotificationManager through AppModule.providesNotificationManager, which
 * receives a Context from the stored provider. get() resolves the Context on each call and
 * forwards it with the module to the static helper.
 */
package ru.gs.sscclient.di;

import android.app.NotificationManager;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidesNotificationManagerFactory implements Factory<NotificationManager> {
    private final AppModule module;
    private final Provider<Context> contextProvider;

    public AppModule_ProvidesNotificationManagerFactory(AppModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public NotificationManager get() {
        // No Context is cached between requests; each call asks the provider again.
        return providesNotificationManager(this.module, this.contextProvider.get());
    }

    public static AppModule_ProvidesNotificationManagerFactory create(AppModule module, Provider<Context> contextProvider) {
        return new AppModule_ProvidesNotificationManagerFactory(module, contextProvider);
    }

    public static NotificationManager providesNotificationManager(AppModule instance, Context context) {
        // If the module hands back null, this throws a NullPointerException with the message, so
        // no consumer is given a null manager.
        return Preconditions.checkNotNull(instance.providesNotificationManager(context), "Cannot return null from a non-@Nullable @Provides method");
    }
}

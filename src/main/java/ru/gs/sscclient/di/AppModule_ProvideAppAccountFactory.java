/*
 * Supplies AppAccount by forwarding get() through the static helper to
 * AppModule.provideAppAccount.
 */
package ru.gs.sscclient.di;

import dagger.internal.Factory;

import ru.gs.sscclient.mymodels.AppAccount;

public final class AppModule_ProvideAppAccountFactory implements Factory<AppAccount> {
    private final AppModule module;

    public AppModule_ProvideAppAccountFactory(AppModule module) {
        this.module = module;
    }

    public AppAccount get() {
        return provideAppAccount(this.module);
    }

    public static AppModule_ProvideAppAccountFactory create(AppModule module) {
        return new AppModule_ProvideAppAccountFactory(module);
    }

    /**
     * Unlike its sibling factories in this package, this helper does not null-check the result, so
     * a null account goes straight to the consumer.
     */
    public static AppAccount provideAppAccount(AppModule instance) {
        return instance.provideAppAccount();
    }
}

/*
 * Supplies the CustomFieldList from AppModule.provideCustomFieldsList with no inputs.
 */
package ru.gs.sscclient.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.gs.sscclient.jext.multi.CustomFieldList;

public final class AppModule_ProvideCustomFieldsListFactory implements Factory<CustomFieldList> {
    private final AppModule module;

    public AppModule_ProvideCustomFieldsListFactory(AppModule module) {
        this.module = module;
    }

    public CustomFieldList get() {
        return provideCustomFieldsList(this.module);
    }

    public static AppModule_ProvideCustomFieldsListFactory create(AppModule module) {
        return new AppModule_ProvideCustomFieldsListFactory(module);
    }

    public static CustomFieldList provideCustomFieldsList(AppModule instance) {
        // The null check turns a null result into an immediate NullPointerException at injection
        // time, rather than a failure later inside the consumer.
        return Preconditions.checkNotNull(instance.provideCustomFieldsList(), "Cannot return null from a non-@Nullable @Provides method");
    }
}

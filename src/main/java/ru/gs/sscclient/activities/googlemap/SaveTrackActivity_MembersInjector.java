/*
 * Injects a SaveTrackActivity. create wraps the given provider in a new injector. On each call,
 * injectMembers fetches a DispatchingAndroidInjector from that provider and hands it to the
 * DaggerAppCompatActivity member injector, which sets the activity's Android injector. The
 * provider is kept rather than its value, so every injection calls get() again.
 */
package ru.gs.sscclient.activities.googlemap;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class SaveTrackActivity_MembersInjector implements MembersInjector<SaveTrackActivity> {
    private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

    public SaveTrackActivity_MembersInjector(
            Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
        this.androidInjectorProvider = androidInjectorProvider;
    }

    public static MembersInjector<SaveTrackActivity> create(
            Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
        return new SaveTrackActivity_MembersInjector(androidInjectorProvider);
    }

    @Override
    public void injectMembers(SaveTrackActivity instance) {
        DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    }
}

/*
 * Gives SaveTrackActivity a module-less subcomponent and stores its factory under the activity's
 * class, so the dispatching injector can create the subcomponent and inject the activity's fields.
 */
package ru.gs.sscclient.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ru.gs.sscclient.activities.googlemap.SaveTrackActivity;
import ru.gs.sscclinet.shared.di.ActivityScoped;

/**
 * This module binds the {@link ru.gs.sscclient.activities.googlemap.SaveTrackActivity}
 * to the {@link AndroidInjector} injector so its fields can be injected.
 */
@Module(subcomponents = ActivityBindingModule_SaveTrackActivity$SscClient_kosComRelease.SaveTrackActivitySubcomponent.class)
public abstract class ActivityBindingModule_SaveTrackActivity$SscClient_kosComRelease {

    private ActivityBindingModule_SaveTrackActivity$SscClient_kosComRelease() {}

    @ActivityScoped
    @Subcomponent
    public interface SaveTrackActivitySubcomponent extends AndroidInjector<SaveTrackActivity> {

        /**
         * Binds the SaveTrackActivity instance into the subcomponent on create.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<SaveTrackActivity> {}
    }

    /**
     * The class key must match the activity's runtime class exactly for the lookup to succeed.
     */
    @Binds
    @IntoMap
    @ClassKey(SaveTrackActivity.class)
    abstract AndroidInjector.Factory<?>
    bindAndroidInjectorFactory(SaveTrackActivitySubcomponent.Factory builder);
}

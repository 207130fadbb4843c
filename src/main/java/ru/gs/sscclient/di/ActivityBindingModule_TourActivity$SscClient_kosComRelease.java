/*
 * Registers a module-less subcomponent for TourActivity and keeps its factory under the activity's
 * class, so the dispatching injector can build it when the activity requests injection.
 */
package ru.gs.sscclient.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ru.gs.sscclient.ui.tour.TourActivity;
import ru.gs.sscclinet.shared.di.ActivityScoped;

/**
 * This module binds the {@link ru.gs.sscclient.ui.tour.TourActivity}
 * to the {@link AndroidInjector} injector so its fields can be injected.
 */
@Module(subcomponents = ActivityBindingModule_TourActivity$SscClient_kosComRelease.TourActivitySubcomponent.class)
public abstract class ActivityBindingModule_TourActivity$SscClient_kosComRelease {

    private ActivityBindingModule_TourActivity$SscClient_kosComRelease() {}

    /**
     * No modules are listed, so dependencies come from the parent graph, constructor-injected
     * types or the activity instance.
     */
    @ActivityScoped
    @Subcomponent
    public interface TourActivitySubcomponent extends AndroidInjector<TourActivity> {

        /**
         * Binds the TourActivity instance when a subcomponent is created.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<TourActivity> {}
    }

    /**
     * Without this map entry, injecting TourActivity finds no factory and fails at run time.
     */
    @Binds
    @IntoMap
    @ClassKey(TourActivity.class)
    abstract AndroidInjector.Factory<?>
    bindAndroidInjectorFactory(TourActivitySubcomponent.Factory builder);
}

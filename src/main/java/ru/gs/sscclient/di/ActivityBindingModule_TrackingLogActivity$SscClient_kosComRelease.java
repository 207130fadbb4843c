/*
 * Registers the TrackingLogActivity injector in the same way. The @Binds method files the
 * subcomponent Factory in the class-keyed AndroidInjector factory map, and the activity-scoped
 * subcomponent then injects the activity.
 */
package ru.gs.sscclient.di;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ru.gs.sscclient.tracker.log.TrackingLogActivity;
import ru.gs.sscclinet.shared.di.ActivityScoped;

@dagger.Module(subcomponents = ActivityBindingModule_TrackingLogActivity$SscClient_kosComRelease.TrackingLogActivitySubcomponent.class)
public abstract class ActivityBindingModule_TrackingLogActivity$SscClient_kosComRelease {
    private ActivityBindingModule_TrackingLogActivity$SscClient_kosComRelease() {
    }

    @Binds
    @IntoMap
    @ClassKey(TrackingLogActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(TrackingLogActivitySubcomponent.Factory factory);

    @ActivityScoped
    @Subcomponent()
    public interface TrackingLogActivitySubcomponent extends AndroidInjector<TrackingLogActivity> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<TrackingLogActivity> {
        }
    }
}

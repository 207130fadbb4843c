/*
 * Maps GoogleMapActivity's class to a factory for its own subcomponent, so the dispatching
 * injector can inject it. No modules are installed, so the activity is limited to parent-component
 * bindings plus its own instance.
 */
package ru.gs.sscclient.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ru.gs.sscclient.activities.googlemap.GoogleMapActivity;
import ru.gs.sscclinet.shared.di.ActivityScoped;

@Module(subcomponents = ActivityBindingModule_GoogleMapActivity$SscClient_kosComRelease.GoogleMapActivitySubcomponent.class)
public abstract class ActivityBindingModule_GoogleMapActivity$SscClient_kosComRelease {
    private ActivityBindingModule_GoogleMapActivity$SscClient_kosComRelease() {}

    /**
     * The key must equal GoogleMapActivity's runtime class for the lookup to succeed.
     */
    @Binds
    @IntoMap
    @ClassKey(GoogleMapActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(GoogleMapActivitySubcomponent.Factory builder);

    /**
     * Each GoogleMapActivity instance gets a separate subcomponent and its own scoped objects.
     */
    @ActivityScoped
    @Subcomponent()
    public interface GoogleMapActivitySubcomponent extends AndroidInjector<GoogleMapActivity> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<GoogleMapActivity> {}
    }
}

/*
 * Registers a module-less subcomponent for NoSmsFaqActivity and files its factory under the
 * activity's class, so the dispatching injector can build it when the activity requests injection.
 */
package ru.gs.sscclient.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ru.gs.sscclient.ui.signin.reportAboutProblem.NoSmsFaqActivity;
import ru.gs.sscclinet.shared.di.ActivityScoped;

/**
 * This module binds the {@link ru.gs.sscclient.ui.signin.reportAboutProblem.NoSmsFaqActivity}
 * to the {@link AndroidInjector} injector so its fields can be injected.
 */
@Module(subcomponents = ActivityBindingModule_NoSmsFaqActivity$SscClient_kosComRelease.NoSmsFaqActivitySubcomponent.class)
public abstract class ActivityBindingModule_NoSmsFaqActivity$SscClient_kosComRelease {

    private ActivityBindingModule_NoSmsFaqActivity$SscClient_kosComRelease() {}

    @ActivityScoped
    @Subcomponent
    public interface NoSmsFaqActivitySubcomponent extends AndroidInjector<NoSmsFaqActivity> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<NoSmsFaqActivity> {}
    }

    /**
     * Contributes the factory to the class-keyed injector map; the key must be the activity's
     * exact class.
     */
    @Binds
    @IntoMap
    @ClassKey(NoSmsFaqActivity.class)
    abstract AndroidInjector.Factory<?>
    bindAndroidInjectorFactory(NoSmsFaqActivitySubcomponent.Factory builder);
}

/*
 * Gives MarkMeActivity its own injector: a subcomponent is declared for it, and its factory is
 * filed in the class-keyed map that the dispatching injector searches.
 */
package ru.gs.sscclient.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ru.gs.sscclient.activities.MarkMeActivity;
import ru.gs.sscclinet.shared.di.ActivityScoped;

/**
 * This module binds the {@link MarkMeActivity}
 * to the {@link AndroidInjector} injector so its fields can be injected.
 */
@Module(subcomponents = ActivityBindingModule_MarkMeActivity$SscClient_kosComRelease.MarkMeActivitySubcomponent.class)
public abstract class ActivityBindingModule_MarkMeActivity$SscClient_kosComRelease {

    private ActivityBindingModule_MarkMeActivity$SscClient_kosComRelease() {}

    /**
     * The module list is empty, so injected fields come from the parent graph, from
     * constructor-injected types, or from the activity instance that the factory binds.
     */
    @ActivityScoped
    @Subcomponent(modules = {
    })
    public interface MarkMeActivitySubcomponent extends AndroidInjector<MarkMeActivity> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<MarkMeActivity> {}
    }

    /**
     * Maps MarkMeActivity.class to the factory; if this entry is missing, injecting the activity
     * fails at run time.
     */
    @Binds
    @IntoMap
    @ClassKey(MarkMeActivity.class)
    abstract AndroidInjector.Factory<?>
    bindAndroidInjectorFactory(MarkMeActivitySubcomponent.Factory builder);
}

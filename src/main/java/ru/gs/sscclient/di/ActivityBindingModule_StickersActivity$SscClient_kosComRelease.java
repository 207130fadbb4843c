/*
 * Gives StickersActivity its own injector. StickersModule supplies this activity's bindings on top
 * of the parent graph, and the subcomponent's factory is kept under the activity class for the
 * dispatching injector to find.
 */
package ru.gs.sscclient.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ru.gs.sscclient.ui.stickers.StickersActivity;
import ru.gs.sscclient.ui.stickers.StickersModule;
import ru.gs.sscclinet.shared.di.ActivityScoped;

/**
 * This module binds the {@link ru.gs.sscclient.ui.stickers.StickersActivity}
 * to the {@link AndroidInjector} injector so its fields can be injected.
 */
@Module(subcomponents = ActivityBindingModule_StickersActivity$SscClient_kosComRelease.StickersActivitySubcomponent.class)
public abstract class ActivityBindingModule_StickersActivity$SscClient_kosComRelease {

    private ActivityBindingModule_StickersActivity$SscClient_kosComRelease() {}

    @ActivityScoped
    @Subcomponent(modules = {
            StickersModule.class
    })
    public interface StickersActivitySubcomponent extends AndroidInjector<StickersActivity> {

        // The create method binds the StickersActivity instance, so StickersModule can depend on
        // it.
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<StickersActivity> {}
    }

    /**
     * Without this entry keyed by StickersActivity.class, injecting the activity fails because no
     * factory is found.
     */
    @Binds
    @IntoMap
    @ClassKey(StickersActivity.class)
    abstract AndroidInjector.Factory<?>
    bindAndroidInjectorFactory(StickersActivitySubcomponent.Factory builder);
}

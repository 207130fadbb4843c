/*
 * Registers LauncherActivity's injector: a subcomponent with LauncherModule is declared, and its
 * factory is mapped under LauncherActivity's class. Injecting the activity creates that
 * subcomponent for the instance and fills its fields from LauncherModule and the parent component.
 */
package ru.gs.sscclient.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ru.gs.sscclient.ui.LauncherActivity;
import ru.gs.sscclient.ui.LauncherModule;
import ru.gs.sscclinet.shared.di.ActivityScoped;

@Module(subcomponents = ActivityBindingModule_LauncherActivity$SscClient_kosComRelease.LauncherActivitySubcomponent.class)
public abstract class ActivityBindingModule_LauncherActivity$SscClient_kosComRelease {
    private ActivityBindingModule_LauncherActivity$SscClient_kosComRelease() {}

    /**
     * The class key links LauncherActivity instances to this factory during dispatch.
     */
    @Binds
    @IntoMap
    @ClassKey(LauncherActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            LauncherActivitySubcomponent.Factory builder);

    /**
     * The single module is given as a bare class literal; adding a module means switching to the
     * braced list form.
     */
    @ActivityScoped
    @Subcomponent(modules = LauncherModule.class)
    public interface LauncherActivitySubcomponent extends AndroidInjector<LauncherActivity> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<LauncherActivity> {}
    }
}

/*
 * Maps ChooseDepartmentsActivity's class to a factory for a module-less subcomponent. Injecting
 * that activity therefore draws only on parent-component bindings and the activity instance
 * itself.
 */
package ru.gs.sscclient.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ru.gs.sscclient.fragments.tasks.choosedepartments.ChooseDepartmentsActivity;
import ru.gs.sscclinet.shared.di.ActivityScoped;

@Module(subcomponents = ActivityBindingModule_ChooseDepartmentsActivity$SscClient_kosComRelease.ChooseDepartmentsActivitySubcomponent.class)
public abstract class ActivityBindingModule_ChooseDepartmentsActivity$SscClient_kosComRelease {
    private ActivityBindingModule_ChooseDepartmentsActivity$SscClient_kosComRelease() {}

    /**
     * Removing this entry leaves ChooseDepartmentsActivity with no injector, and its injection
     * call fails.
     */
    @Binds
    @IntoMap
    @ClassKey(ChooseDepartmentsActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ChooseDepartmentsActivitySubcomponent.Factory builder);

    /**
     * No modules are listed, so each dependency the activity injects must come from the parent
     * graph.
     */
    @ActivityScoped
    @Subcomponent()
    public interface ChooseDepartmentsActivitySubcomponent extends AndroidInjector<ChooseDepartmentsActivity> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<ChooseDepartmentsActivity> {}
    }
}

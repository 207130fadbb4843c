/*
 * Registers an injector factory for ChooseAssignedDepartmentsActivity, keyed by its class, so a
 * dispatching injector can find it. The subcomponent adds no modules of its own, so the activity
 * can receive only bindings from the parent component and the instance passed to the factory.
 */
package ru.gs.sscclient.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ru.gs.sscclient.fragments.tasks.choosedepartments.chooseassigneddepartments.ChooseAssignedDepartmentsActivity;
import ru.gs.sscclinet.shared.di.ActivityScoped;

@Module(subcomponents = ActivityBindingModule_ChooseAssignedDepartmentsActivity$SscClient_kosComRelease.ChooseAssignedDepartmentsActivitySubcomponent.class)
public abstract class ActivityBindingModule_ChooseAssignedDepartmentsActivity$SscClient_kosComRelease {
    private ActivityBindingModule_ChooseAssignedDepartmentsActivity$SscClient_kosComRelease() {}

    /**
     * The factory is bound as the wildcard injector factory type so it can share one map with
     * every other activity entry.
     */
    @Binds
    @IntoMap
    @ClassKey(ChooseAssignedDepartmentsActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ChooseAssignedDepartmentsActivitySubcomponent.Factory builder);

    /**
     * Empty module list: any dependency this activity needs must already be bound in the parent
     * graph, or the build fails.
     */
    @ActivityScoped
    @Subcomponent()
    public interface ChooseAssignedDepartmentsActivitySubcomponent extends AndroidInjector<ChooseAssignedDepartmentsActivity> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<ChooseAssignedDepartmentsActivity> {}
    }
}

/*
 * Registers a factory for ChooseTypeNewsActivity in the class-keyed injector map. Its subcomponent
 * installs no modules, so injection relies only on the parent component and the bound activity
 * instance.
 */
package ru.gs.sscclient.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ru.gs.sscclient.fragments.tasks.choosetypenews.ChooseTypeNewsActivity;
import ru.gs.sscclinet.shared.di.ActivityScoped;

@Module(subcomponents = ActivityBindingModule_ChooseTypeNewsActivity$SscClient_kosComRelease.ChooseTypeNewsActivitySubcomponent.class)
public abstract class ActivityBindingModule_ChooseTypeNewsActivity$SscClient_kosComRelease {
    private ActivityBindingModule_ChooseTypeNewsActivity$SscClient_kosComRelease() {}

    /**
     * The factory is supplied as a Dagger multibinding map entry.
     */
    @Binds
    @IntoMap
    @ClassKey(ChooseTypeNewsActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ChooseTypeNewsActivitySubcomponent.Factory builder);

    /**
     * Any new dependency added to the activity must also be bound in the parent graph, because
     * nothing is bound here.
     */
    @ActivityScoped
    @Subcomponent()
    public interface ChooseTypeNewsActivitySubcomponent extends AndroidInjector<ChooseTypeNewsActivity> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<ChooseTypeNewsActivity> {}
    }
}

/*
 * Hooks ChooseContractActivity into Dagger's per-class injection. A subcomponent carrying the
 * contract-choosing and account-interaction modules is declared, and its factory is mapped under
 * ChooseContractActivity's class. Each injection of that activity creates a new subcomponent
 * holding the instance.
 */
package ru.gs.sscclient.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ru.gs.sscclient.ui.base.auth.AccountInteractDelegateModule;
import ru.gs.sscclient.ui.task.choosecontract.ChooseContractActivity;
import ru.gs.sscclient.ui.task.choosecontract.ChooseContractModule;
import ru.gs.sscclinet.shared.di.ActivityScoped;

@Module(subcomponents = ActivityBindingModule_ChooseChooseContractActivity$SscClient_kosComRelease.ChooseContractActivitySubcomponent.class)
public abstract class ActivityBindingModule_ChooseChooseContractActivity$SscClient_kosComRelease {
    private ActivityBindingModule_ChooseChooseContractActivity$SscClient_kosComRelease() {}

    /**
     * The map key is ChooseContractActivity, not the module's class name, so the lookup works on
     * the activity's runtime class.
     */
    @Binds
    @IntoMap
    @ClassKey(ChooseContractActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ChooseContractActivitySubcomponent.Factory builder);

    /**
     * Both modules resolve inside one ActivityScoped graph, so ActivityScoped objects are shared
     * between them for a single activity instance.
     */
    @ActivityScoped
    @Subcomponent(modules = {
            ChooseContractModule.class,
            AccountInteractDelegateModule.class
    })
    public interface ChooseContractActivitySubcomponent extends AndroidInjector<ChooseContractActivity> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<ChooseContractActivity> {}
    }
}

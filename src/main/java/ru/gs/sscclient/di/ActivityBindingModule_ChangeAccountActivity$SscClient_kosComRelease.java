/*
 * Gives ChangeAccountActivity its own Dagger subcomponent and registers that subcomponent's
 * factory in the injector map under the activity's class. Injecting a ChangeAccountActivity looks
 * up this entry, creates a subcomponent holding the instance, and injects from the change-account
 * and account-interaction bindings plus whatever the parent component provides.
 */
package ru.gs.sscclient.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ru.gs.sscclient.ui.base.auth.AccountInteractDelegateModule;
import ru.gs.sscclient.ui.changeaccount.ChangeAccountActivity;
import ru.gs.sscclient.ui.changeaccount.ChangeAccountModule;
import ru.gs.sscclinet.shared.di.ActivityScoped;

@Module(subcomponents = ActivityBindingModule_ChangeAccountActivity$SscClient_kosComRelease.ChangeAccountActivitySubcomponent.class)
public abstract class ActivityBindingModule_ChangeAccountActivity$SscClient_kosComRelease {
    private ActivityBindingModule_ChangeAccountActivity$SscClient_kosComRelease() {}

    /**
     * Without this map entry, injecting ChangeAccountActivity finds no factory and fails.
     */
    @Binds
    @IntoMap
    @ClassKey(ChangeAccountActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            ChangeAccountActivitySubcomponent.Factory builder);

    /**
     * The scope ties scoped objects to one subcomponent, and so to one activity instance; a
     * recreated activity gets fresh ones.
     */
    @ActivityScoped
    @Subcomponent(
            modules = {
                    ChangeAccountModule.class,
                    AccountInteractDelegateModule.class
            })
    public interface ChangeAccountActivitySubcomponent extends AndroidInjector<ChangeAccountActivity> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<ChangeAccountActivity> {}
    }
}

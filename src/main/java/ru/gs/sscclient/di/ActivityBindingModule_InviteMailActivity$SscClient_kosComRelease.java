/*
 * Wires InviteMailActivity into Dagger: its subcomponent combines the invite-mail module with the
 * account-interaction module, and its factory is stored in the injector map under the activity's
 * class. Each time an InviteMailActivity is injected, a new subcomponent is built around that
 * instance.
 */
package ru.gs.sscclient.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ru.gs.sscclient.ui.base.auth.AccountInteractDelegateModule;
import ru.gs.sscclient.ui.signin.invitemail.InviteMailActivity;
import ru.gs.sscclient.ui.signin.invitemail.InviteMailModule;
import ru.gs.sscclinet.shared.di.ActivityScoped;

@Module(subcomponents = ActivityBindingModule_InviteMailActivity$SscClient_kosComRelease.InviteMailActivitySubcomponent.class)
public abstract class ActivityBindingModule_InviteMailActivity$SscClient_kosComRelease {

    /**
     * A module made only of abstract bindings is never instantiated, and the private constructor
     * keeps it that way.
     */
    private ActivityBindingModule_InviteMailActivity$SscClient_kosComRelease() {}

    /**
     * Two entries with the InviteMailActivity key anywhere in the map would be rejected at build
     * time.
     */
    @Binds
    @IntoMap
    @ClassKey(InviteMailActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(InviteMailActivitySubcomponent.Factory builder);

    /**
     * Both modules share a scope per activity instance, so a scoped object built for one module is
     * the same instance the other receives.
     */
    @ActivityScoped
    @Subcomponent(modules = {
            InviteMailModule.class,
            AccountInteractDelegateModule.class
    })
    public interface InviteMailActivitySubcomponent extends AndroidInjector<InviteMailActivity> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<InviteMailActivity> {}
    }
}

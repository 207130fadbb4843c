/*
 * Wires AuthActivity into Dagger's Android injection: the sign-in subcomponent is declared here,
 * and its factory is put into the injector map under the AuthActivity class key. When an
 * AuthActivity is injected, the map lookup returns this factory. The factory builds a new
 * subcomponent that holds that activity instance and fills its fields.
 */
package ru.gs.sscclient.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ru.gs.sscclient.ui.base.auth.AccountInteractDelegateModule;
import ru.gs.sscclient.ui.signin.AuthActivity;
import ru.gs.sscclient.ui.signin.AuthModule;
import ru.gs.sscclient.ui.signin.authwithpassword.AuthWithPasswordModule;
import ru.gs.sscclient.ui.signin.changeserver.serverchoose.ChangeServerModule;
import ru.gs.sscclient.ui.signin.changeserver.serverlist.ServerListModule;
import ru.gs.sscclient.ui.signin.choosedepartment.DepartmentsListModule;
import ru.gs.sscclient.ui.signin.phoneconfirming.PhoneConfirmingModule;
import ru.gs.sscclient.ui.signin.phoneentering.PhoneEnteringModule;
import ru.gs.sscclinet.shared.di.ActivityScoped;

@Module(subcomponents = ActivityBindingModule_AuthActivity$SscClient_kosComRelease.AuthActivitySubcomponent.class)
public abstract class ActivityBindingModule_AuthActivity$SscClient_kosComRelease {

    /**
     * The module only declares bindings, so Dagger never needs an instance, and the private
     * constructor stops anyone else from creating one.
     */
    private ActivityBindingModule_AuthActivity$SscClient_kosComRelease() {}

    /**
     * The class key must match the injected object's runtime class exactly; a second binding with
     * the same key anywhere in the graph fails the build.
     */
    @Binds
    @IntoMap
    @ClassKey(AuthActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(AuthActivitySubcomponent.Factory builder);

    /**
     * All eight modules share one ActivityScoped graph per activity instance, so a scoped binding
     * is built once and reused for that activity; two modules binding the same type would not
     * compile.
     */
    @ActivityScoped
    @Subcomponent(modules = {
            AuthModule.class,
            AuthWithPasswordModule.class,
            PhoneEnteringModule.class,
            PhoneConfirmingModule.class,
            ChangeServerModule.class,
            ServerListModule.class,
            AccountInteractDelegateModule.class,
            DepartmentsListModule.class
    })
    public interface AuthActivitySubcomponent extends AndroidInjector<AuthActivity> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<AuthActivity> {}
    }
}

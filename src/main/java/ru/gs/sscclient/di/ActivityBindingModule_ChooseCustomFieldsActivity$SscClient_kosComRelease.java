/*
 * Provides the Dagger wiring for ChooseCustomFieldsActivity. Its subcomponent factory enters the
 * injector map keyed by the activity class. On injection, the factory creates a subcomponent
 * around that activity instance and supplies bindings from the custom-fields and
 * account-interaction modules, falling back to the parent component for everything else.
 */
package ru.gs.sscclient.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ru.gs.sscclient.ui.base.auth.AccountInteractDelegateModule;
import ru.gs.sscclient.ui.tasks.filter.choosecustomfields.ChooseCustomFieldsActivity;
import ru.gs.sscclient.ui.tasks.filter.choosecustomfields.ChooseCustomFieldsModule;
import ru.gs.sscclinet.shared.di.ActivityScoped;

@Module(subcomponents = ActivityBindingModule_ChooseCustomFieldsActivity$SscClient_kosComRelease.ChooseCustomFieldsActivitySubcomponent.class)
public abstract class ActivityBindingModule_ChooseCustomFieldsActivity$SscClient_kosComRelease {
    private ActivityBindingModule_ChooseCustomFieldsActivity$SscClient_kosComRelease() {}

    /**
     * A subclass of ChooseCustomFieldsActivity would not match this exact class key and would need
     * its own entry.
     */
    @Binds
    @IntoMap
    @ClassKey(ChooseCustomFieldsActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ChooseCustomFieldsActivitySubcomponent.Factory builder);

    /**
     * ActivityScoped bindings here live exactly as long as the subcomponent built for one activity
     * instance.
     */
    @ActivityScoped
    @Subcomponent(modules = {
            ChooseCustomFieldsModule.class,
            AccountInteractDelegateModule.class
    })
    public interface ChooseCustomFieldsActivitySubcomponent extends AndroidInjector<ChooseCustomFieldsActivity> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<ChooseCustomFieldsActivity> {}
    }
}

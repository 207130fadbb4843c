/*
 * Declares an injector for ReportAboutProblemActivity: a subcomponent with no modules, whose
 * factory is stored in the class-keyed map that the dispatching injector reads when the activity
 * asks to be injected.
 */
package ru.gs.sscclient.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ru.gs.sscclient.ui.signin.reportAboutProblem.ReportAboutProblemActivity;
import ru.gs.sscclinet.shared.di.ActivityScoped;

/**
 * This module binds the {@link ru.gs.sscclient.ui.signin.reportAboutProblem.ReportAboutProblemActivity}
 * to the {@link AndroidInjector} injector so its fields can be injected.
 */
@Module(subcomponents = ActivityBindingModule_ReportAboutProblemActivity$SscClient_kosComRelease.ReportAboutProblemActivitySubcomponent.class)
public abstract class ActivityBindingModule_ReportAboutProblemActivity$SscClient_kosComRelease {

    private ActivityBindingModule_ReportAboutProblemActivity$SscClient_kosComRelease() {}

    /**
     * No modules are listed, so the activity's fields are resolved from the parent graph,
     * constructor-injected types and the bound activity instance.
     */
    @ActivityScoped
    @Subcomponent
    public interface ReportAboutProblemActivitySubcomponent extends AndroidInjector<ReportAboutProblemActivity> {

        /**
         * The factory's create method receives the activity and builds a new subcomponent for each
         * call.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<ReportAboutProblemActivity> {}
    }

    /**
     * Without this map entry under ReportAboutProblemActivity.class, injecting the activity finds
     * no factory and fails.
     */
    @Binds
    @IntoMap
    @ClassKey(ReportAboutProblemActivity.class)
    abstract AndroidInjector.Factory<?>
    bindAndroidInjectorFactory(ReportAboutProblemActivitySubcomponent.Factory builder);
}

/*
 * Lets DiagnosticSmsActivity be injected by mapping its class to a factory for a module-less,
 * ActivityScoped subcomponent. Each injection creates a subcomponent for that activity instance
 * that sees only parent bindings.
 */
package ru.gs.sscclient.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ru.gs.sscclient.ui.signin.reportAboutProblem.DiagnosticSmsActivity;
import ru.gs.sscclinet.shared.di.ActivityScoped;

@Module(subcomponents = ActivityBindingModule_DiagnosticSmsActivity$SscClient_kosComRelease.DiagnosticSmsActivitySubcomponent.class)
public abstract class ActivityBindingModule_DiagnosticSmsActivity$SscClient_kosComRelease {
    private ActivityBindingModule_DiagnosticSmsActivity$SscClient_kosComRelease() {}

    /**
     * Without this map entry, injecting DiagnosticSmsActivity finds no factory and fails.
     */
    @Binds
    @IntoMap
    @ClassKey(DiagnosticSmsActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(DiagnosticSmsActivitySubcomponent.Factory builder);

    /**
     * With no modules, scoped objects can come only from parent bindings that carry this scope
     * annotation.
     */
    @ActivityScoped
    @Subcomponent()
    public interface DiagnosticSmsActivitySubcomponent extends AndroidInjector<DiagnosticSmsActivity> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<DiagnosticSmsActivity> {}
    }
}

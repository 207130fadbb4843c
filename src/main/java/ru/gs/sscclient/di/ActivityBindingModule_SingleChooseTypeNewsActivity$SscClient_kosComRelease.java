/*
 * Registers a subcomponent without modules for SingleChooseTypeNewsActivity, with its factory
 * stored under the activity's class, so the dispatching injector can build it and inject the
 * activity.
 */
package ru.gs.sscclient.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ru.gs.sscclient.fragments.tasks.choosetypenews.SingleChooseTypeNewsActivity;
import ru.gs.sscclinet.shared.di.ActivityScoped;

/**
 * This module binds the {@link ru.gs.sscclient.fragments.tasks.choosetypenews.SingleChooseTypeNewsActivity}
 * to the {@link AndroidInjector} injector so its fields can be injected.
 */
@Module(subcomponents = ActivityBindingModule_SingleChooseTypeNewsActivity$SscClient_kosComRelease.SingleChooseTypeNewsActivitySubcomponent.class)
public abstract class ActivityBindingModule_SingleChooseTypeNewsActivity$SscClient_kosComRelease {

    private ActivityBindingModule_SingleChooseTypeNewsActivity$SscClient_kosComRelease() {}

    /**
     * With no modules listed, every injected field must be satisfiable from the parent graph, a
     * constructor-injected type or the activity instance; otherwise the build fails.
     */
    @ActivityScoped
    @Subcomponent
    public interface SingleChooseTypeNewsActivitySubcomponent extends AndroidInjector<SingleChooseTypeNewsActivity> {

        /**
         * Each create call binds one activity instance and returns a new subcomponent for it.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<SingleChooseTypeNewsActivity> {}
    }

    /**
     * Places the factory in the class-keyed injector map that injection looks up at run time.
     */
    @Binds
    @IntoMap
    @ClassKey(SingleChooseTypeNewsActivity.class)
    abstract AndroidInjector.Factory<?>
    bindAndroidInjectorFactory(SingleChooseTypeNewsActivitySubcomponent.Factory builder);
}

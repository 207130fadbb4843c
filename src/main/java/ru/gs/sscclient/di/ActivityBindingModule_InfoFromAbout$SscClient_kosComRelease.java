/*
 * Registers a per-class injector for InfoFromAbout under its class key. The subcomponent adds no
 * modules, so InfoFromAbout receives only what the parent component binds and the instance handed
 * to the factory.
 */
package ru.gs.sscclient.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ru.gs.sscclient.fragments.tasks.InfoFromAbout;
import ru.gs.sscclinet.shared.di.ActivityScoped;

@Module(subcomponents = ActivityBindingModule_InfoFromAbout$SscClient_kosComRelease.InfoFromAboutSubcomponent.class)
public abstract class ActivityBindingModule_InfoFromAbout$SscClient_kosComRelease {
    private ActivityBindingModule_InfoFromAbout$SscClient_kosComRelease() {}

    /**
     * The key is InfoFromAbout.class, so only objects of exactly that class use this factory.
     */
    @Binds
    @IntoMap
    @ClassKey(InfoFromAbout.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(InfoFromAboutSubcomponent.Factory builder);

    /**
     * This subcomponent carries the ActivityScoped annotation, so ActivityScoped bindings are
     * shared per injected instance.
     */
    @ActivityScoped
    @Subcomponent()
    public interface InfoFromAboutSubcomponent extends AndroidInjector<InfoFromAbout> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<InfoFromAbout> {}
    }
}

/*
 * Registers an injector for AboutFragment with Dagger's Android support. The module declares a
 * fragment-scoped subcomponent for AboutFragment and binds that subcomponent's factory into a map
 * keyed by fragment class. A DispatchingAndroidInjector can then find AboutFragment in that map
 * and build a new subcomponent to inject it.
 */
package ru.gs.sscclient.ui.aboutprogram;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ru.gs.sscclient.fragments.about.AboutFragment;
import ru.gs.sscclinet.shared.di.FragmentScoped;

@Module(subcomponents = AboutProgramModule_ContributesAndroidInjectorAboutFragment$SscClient_kosComRelease.AboutFragmentSubcomponent.class)
public abstract class AboutProgramModule_ContributesAndroidInjectorAboutFragment$SscClient_kosComRelease {
    private AboutProgramModule_ContributesAndroidInjectorAboutFragment$SscClient_kosComRelease() {
    }

    @Binds
    @IntoMap
    @ClassKey(AboutFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(AboutFragmentSubcomponent.Factory builder);

    @Subcomponent
    @FragmentScoped
    public interface AboutFragmentSubcomponent extends AndroidInjector<AboutFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<AboutFragment> {
        }
    }
}

/*
 * Registers an injector for RealTimeAnalyticFragment with Dagger's Android support. The module
 * declares a fragment-scoped subcomponent for that fragment and binds the subcomponent's factory
 * into the map keyed by fragment class. When the fragment asks to be injected, a
 * DispatchingAndroidInjector looks up that key, creates a fresh subcomponent through the factory
 * and injects the fragment with it.
 */
package ru.gs.sscclient.ui.analytics;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ru.gs.sscclient.fragments.analytic.RealTimeAnalyticFragment;
import ru.gs.sscclinet.shared.di.FragmentScoped;

@Module(subcomponents = AnalyticsModule_ContributesAndroidInjectorRealTimeAnalyticFragment$SscClient_kosComRelease.RealTimeAnalyticFragmentSubcomponent.class)
public abstract class AnalyticsModule_ContributesAndroidInjectorRealTimeAnalyticFragment$SscClient_kosComRelease {
    private AnalyticsModule_ContributesAndroidInjectorRealTimeAnalyticFragment$SscClient_kosComRelease() {
    }

    @Binds
    @IntoMap
    @ClassKey(RealTimeAnalyticFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(RealTimeAnalyticFragmentSubcomponent.Factory builder);

    @Subcomponent
    @FragmentScoped
    public interface RealTimeAnalyticFragmentSubcomponent extends AndroidInjector<RealTimeAnalyticFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<RealTimeAnalyticFragment> {
        }
    }
}

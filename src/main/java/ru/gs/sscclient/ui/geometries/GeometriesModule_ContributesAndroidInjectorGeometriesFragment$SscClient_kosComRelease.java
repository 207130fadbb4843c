/*
 * Declares a fragment-scoped dagger.android subcomponent for GeometriesFragment, which is imported
 * from the fragments package. Its factory is registered in the class-keyed injector map, so the
 * fragment can be injected through a DispatchingAndroidInjector.
 */
package ru.gs.sscclient.ui.geometries;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ru.gs.sscclient.fragments.GeometriesFragment;
import ru.gs.sscclinet.shared.di.FragmentScoped;

@dagger.Module(
    subcomponents = GeometriesModule_ContributesAndroidInjectorGeometriesFragment$SscClient_kosComRelease.GeometriesFragmentSubcomponent.class
)
public abstract class GeometriesModule_ContributesAndroidInjectorGeometriesFragment$SscClient_kosComRelease {
  private GeometriesModule_ContributesAndroidInjectorGeometriesFragment$SscClient_kosComRelease() {
  }

  /**
   * The ClassKey must name the exact runtime class being injected. A subclass of
   * GeometriesFragment would not be found under this key.
   */
  @Binds
  @IntoMap
  @ClassKey(GeometriesFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      GeometriesFragmentSubcomponent.Factory builder);

  @Subcomponent
  @FragmentScoped
  public interface GeometriesFragmentSubcomponent extends AndroidInjector<GeometriesFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<GeometriesFragment> {
    }
  }
}

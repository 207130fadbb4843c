/*
 * Declares, for dagger.android, the subcomponent that injects LayerObjectDetailsFragment. Its
 * abstract @Binds method files the subcomponent Factory in the class-keyed map of injector
 * factories under LayerObjectDetailsFragment.class. A DispatchingAndroidInjector consults that map
 * when the fragment requests injection and uses the factory found there to build the subcomponent.
 */
package ru.gs.sscclient.ui.layerobjectdetails;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ru.gs.sscclinet.shared.di.FragmentScoped;

@dagger.Module(
    subcomponents = LayerObjectDetailsModule_ContributeLayerObjectDetailsFragment$SscClient_kosComRelease.LayerObjectDetailsFragmentSubcomponent.class
)
public abstract class LayerObjectDetailsModule_ContributeLayerObjectDetailsFragment$SscClient_kosComRelease {
  /**
   * Never instantiated. Dagger reads the abstract binding and annotations without needing an
   * object.
   */
  private LayerObjectDetailsModule_ContributeLayerObjectDetailsFragment$SscClient_kosComRelease() {
  }

  /**
   * This method is a hint to Dagger to create a
   * {@link dagger.android.AndroidInjector} for {@link LayerObjectDetailsFragment}.
   */
  @Binds
  @IntoMap
  @ClassKey(LayerObjectDetailsFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      LayerObjectDetailsFragmentSubcomponent.Factory builder);

  /**
   * Subcomponent for {@link LayerObjectDetailsFragment}.
   */
  @FragmentScoped
  @Subcomponent
  public interface LayerObjectDetailsFragmentSubcomponent extends AndroidInjector<LayerObjectDetailsFragment> {
    /**
     * Dagger provides the implementation. Every create call yields a fresh FragmentScoped
     * subcomponent for the given fragment, which then fills its fields.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<LayerObjectDetailsFragment> {
    }
  }
}

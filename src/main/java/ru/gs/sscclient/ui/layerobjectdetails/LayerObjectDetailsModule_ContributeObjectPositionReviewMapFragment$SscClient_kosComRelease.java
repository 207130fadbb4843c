/*
 * Declares, for dagger.android, the subcomponent that injects ObjectPositionReviewMapFragment. The
 * abstract binding registers the subcomponent's Factory in the map of injector factories under
 * ObjectPositionReviewMapFragment.class. A DispatchingAndroidInjector finds that factory through
 * the fragment's class and uses it to create an injector for each fragment instance it is asked to
 * fill.
 */
package ru.gs.sscclient.ui.layerobjectdetails;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ru.gs.sscclinet.shared.di.FragmentScoped;

@dagger.Module(
    subcomponents = LayerObjectDetailsModule_ContributeObjectPositionReviewMapFragment$SscClient_kosComRelease.ObjectPositionReviewMapFragmentSubcomponent.class
)
public abstract class LayerObjectDetailsModule_ContributeObjectPositionReviewMapFragment$SscClient_kosComRelease {
  /**
   * Private so the module cannot be constructed; it exists only for Dagger to read its bindings.
   */
  private LayerObjectDetailsModule_ContributeObjectPositionReviewMapFragment$SscClient_kosComRelease() {
  }

  /**
   * This method is a hint to Dagger to create a
   * {@link dagger.android.AndroidInjector} for {@link ObjectPositionReviewMapFragment}.
   */
  @Binds
  @IntoMap
  @ClassKey(ObjectPositionReviewMapFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ObjectPositionReviewMapFragmentSubcomponent.Factory builder);

  /**
   * Subcomponent for {@link ObjectPositionReviewMapFragment}.
   */
  @FragmentScoped
  @Subcomponent
  public interface ObjectPositionReviewMapFragmentSubcomponent extends AndroidInjector<ObjectPositionReviewMapFragment> {
    /**
     * Dagger implements this factory. Each create call returns a new subcomponent, so
     * FragmentScoped objects are not shared between separate map fragments.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ObjectPositionReviewMapFragment> {
    }
  }
}

/*
 * Registers BaseBoundingBoxLayerObjectsFragment for injection, even though the module's name
 * mentions a layer entity fragment. The nested subcomponent's factory goes into the parent's
 * class-keyed injector map, and that subcomponent injects the fragment.
 */
package ru.gs.sscclient.ui.base.map;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ru.gs.sscclient.ui.base.map.boundingboxlayerobjects.BaseBoundingBoxLayerObjectsFragment;
import ru.gs.sscclinet.shared.di.FragmentScoped;

@dagger.Module(
  subcomponents = BaseMapModule_ContributeMapLayerEntityFragment$SscClient_kosComRelease.BaseBoundingBoxLayerObjectsFragmentSubcomponent.class
)
public abstract class BaseMapModule_ContributeMapLayerEntityFragment$SscClient_kosComRelease {
  private BaseMapModule_ContributeMapLayerEntityFragment$SscClient_kosComRelease() {}

  /**
   * The key is the exact class BaseBoundingBoxLayerObjectsFragment, so instances of its subclasses
   * do not match this entry in the lookup.
   */
  @Binds
  @IntoMap
  @ClassKey(BaseBoundingBoxLayerObjectsFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      BaseBoundingBoxLayerObjectsFragmentSubcomponent.Factory builder);

  @Subcomponent
  @FragmentScoped
  public interface BaseBoundingBoxLayerObjectsFragmentSubcomponent
      extends AndroidInjector<BaseBoundingBoxLayerObjectsFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<BaseBoundingBoxLayerObjectsFragment> {}
  }
}

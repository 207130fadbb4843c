/*
 * Registers MapLayerObjectsFragment with dagger.android. The nested subcomponent becomes a child
 * of whichever component includes this module, and its factory is added to that component's
 * class-keyed injector map.
 */
package ru.gs.sscclient.ui.base.map;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ru.gs.sscclient.ui.base.map.layerobjects.MapLayerObjectsFragment;
import ru.gs.sscclinet.shared.di.FragmentScoped;

@dagger.Module(
  subcomponents = BaseMapModule_ContributeMapLayerObjectsFragment$SscClient_kosComRelease.MapLayerObjectsFragmentSubcomponent.class
)
public abstract class BaseMapModule_ContributeMapLayerObjectsFragment$SscClient_kosComRelease {
  private BaseMapModule_ContributeMapLayerObjectsFragment$SscClient_kosComRelease() {}

  /**
   * Without this entry, a DispatchingAndroidInjector has no factory for MapLayerObjectsFragment,
   * and injection of that fragment fails.
   */
  @Binds
  @IntoMap
  @ClassKey(MapLayerObjectsFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      MapLayerObjectsFragmentSubcomponent.Factory builder);

  @Subcomponent
  @FragmentScoped
  public interface MapLayerObjectsFragmentSubcomponent
      extends AndroidInjector<MapLayerObjectsFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<MapLayerObjectsFragment> {}
  }
}

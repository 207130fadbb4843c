/*
 * Contributes MapLayerObjectDetailsFragment to the parent component's map of injector factories.
 * When the fragment is injected, the nested subcomponent's factory creates a child component that
 * fills its fields.
 */
package ru.gs.sscclient.ui.base.map;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ru.gs.sscclient.ui.base.map.layerobjectdetails.MapLayerObjectDetailsFragment;
import ru.gs.sscclinet.shared.di.FragmentScoped;

@dagger.Module(
  subcomponents = BaseMapModule_ContributeMapLayerObjectDetailsFragment$SscClient_kosComRelease.MapLayerObjectDetailsFragmentSubcomponent.class
)
public abstract class BaseMapModule_ContributeMapLayerObjectDetailsFragment$SscClient_kosComRelease {
  private BaseMapModule_ContributeMapLayerObjectDetailsFragment$SscClient_kosComRelease() {}

  /**
   * The key matches the fragment's exact runtime class; the bound value is the subcomponent
   * factory, with its type widened to the wildcard factory type.
   */
  @Binds
  @IntoMap
  @ClassKey(MapLayerObjectDetailsFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      MapLayerObjectDetailsFragmentSubcomponent.Factory builder);

  @Subcomponent
  @FragmentScoped
  public interface MapLayerObjectDetailsFragmentSubcomponent
      extends AndroidInjector<MapLayerObjectDetailsFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<MapLayerObjectDetailsFragment> {}
  }
}

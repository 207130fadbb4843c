/*
 * Makes MapLayersFragment injectable by placing its subcomponent factory, keyed by class, in the
 * parent component's injector map. The nested subcomponent performs the member injection.
 */
package ru.gs.sscclient.ui.base.map;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ru.gs.sscclient.ui.base.map.layers.MapLayersFragment;
import ru.gs.sscclinet.shared.di.FragmentScoped;

@dagger.Module(
  subcomponents = BaseMapModule_ContributeMapLayersFragment$SscClient_kosComRelease.MapLayersFragmentSubcomponent.class
)
public abstract class BaseMapModule_ContributeMapLayersFragment$SscClient_kosComRelease {
  private BaseMapModule_ContributeMapLayersFragment$SscClient_kosComRelease() {}

  /**
   * The lookup matches the exact class name, so this entry covers only MapLayersFragment itself.
   */
  @Binds
  @IntoMap
  @ClassKey(MapLayersFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      MapLayersFragmentSubcomponent.Factory builder);

  @Subcomponent
  @FragmentScoped
  public interface MapLayersFragmentSubcomponent extends AndroidInjector<MapLayersFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<MapLayersFragment> {}
  }
}

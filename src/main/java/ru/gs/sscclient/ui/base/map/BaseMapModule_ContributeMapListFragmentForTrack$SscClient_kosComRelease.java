/*
 * Registers MapListFragmentForTrack, which comes from the trackmap package, in this map-area
 * module group. Its subcomponent factory is keyed by class in the parent's injector map.
 */
package ru.gs.sscclient.ui.base.map;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ru.gs.sscclient.ui.trackmap.MapListFragmentForTrack;
import ru.gs.sscclinet.shared.di.FragmentScoped;

@dagger.Module(
  subcomponents = BaseMapModule_ContributeMapListFragmentForTrack$SscClient_kosComRelease.MapListFragmentForTrackSubcomponent.class
)
public abstract class BaseMapModule_ContributeMapListFragmentForTrack$SscClient_kosComRelease {
  private BaseMapModule_ContributeMapListFragmentForTrack$SscClient_kosComRelease() {}

  /**
   * Putting the entry here makes the fragment injectable from any component that includes this
   * module, whatever package the fragment lives in.
   */
  @Binds
  @IntoMap
  @ClassKey(MapListFragmentForTrack.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      MapListFragmentForTrackSubcomponent.Factory builder);

  @Subcomponent
  @FragmentScoped
  public interface MapListFragmentForTrackSubcomponent
      extends AndroidInjector<MapListFragmentForTrack> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<MapListFragmentForTrack> {}
  }
}

/*
 * Maps MapTileSettingDialogFragment's class to the factory of its own fragment-scoped subcomponent
 * in the Android injector map. A lookup by that class during injection yields this factory, which
 * builds the subcomponent and injects the fragment.
 */
package ru.gs.sscclient.ui.settings;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ru.gs.sscclinet.shared.di.FragmentScoped;

@dagger.Module(subcomponents = SettingsModule_ContributeMapTileSettingDialogFragment$SscClient_kosComRelease.MapTileSettingDialogFragmentSubcomponent.class)
public abstract class SettingsModule_ContributeMapTileSettingDialogFragment$SscClient_kosComRelease {
  /**
   * The private constructor blocks creating the module, which only declares bindings.
   */
  private SettingsModule_ContributeMapTileSettingDialogFragment$SscClient_kosComRelease() {
  }

  /**
   * The abstract method has no body; its parameter type names the factory bound into the map.
   */
  @Binds
  @IntoMap
  @ClassKey(MapTileSettingDialogFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      MapTileSettingDialogFragmentSubcomponent.Factory builder);

  @Subcomponent
  @FragmentScoped
  public interface MapTileSettingDialogFragmentSubcomponent extends AndroidInjector<MapTileSettingDialogFragment> {
    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<MapTileSettingDialogFragment> {
    }
  }
}

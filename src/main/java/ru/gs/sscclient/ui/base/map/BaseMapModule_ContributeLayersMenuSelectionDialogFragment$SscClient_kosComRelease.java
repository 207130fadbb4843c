/*
 * Connects LayersMenuSelectionDialogFragment to dagger.android. The parent component keys the
 * nested subcomponent's factory by that fragment class, and each injection request creates one
 * subcomponent for the fragment instance.
 */
package ru.gs.sscclient.ui.base.map;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ru.gs.sscclient.ui.base.map.layers.LayersMenuSelectionDialogFragment;
import ru.gs.sscclinet.shared.di.FragmentScoped;

@dagger.Module(
  subcomponents = BaseMapModule_ContributeLayersMenuSelectionDialogFragment$SscClient_kosComRelease.LayersMenuSelectionDialogFragmentSubcomponent.class
)
public abstract class BaseMapModule_ContributeLayersMenuSelectionDialogFragment$SscClient_kosComRelease {
  private BaseMapModule_ContributeLayersMenuSelectionDialogFragment$SscClient_kosComRelease() {}

  @Binds
  @IntoMap
  @ClassKey(LayersMenuSelectionDialogFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      LayersMenuSelectionDialogFragmentSubcomponent.Factory builder);

  @Subcomponent
  @FragmentScoped
  public interface LayersMenuSelectionDialogFragmentSubcomponent
      extends AndroidInjector<LayersMenuSelectionDialogFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<LayersMenuSelectionDialogFragment> {}
  }
}

/*
 * Connects LayersSortSelectionDialogFragment to the dispatching injection map. The module declares
 * a subcomponent for the dialog and contributes that subcomponent's factory under the dialog's
 * class key, so each dialog instance is injected by a fresh subcomponent.
 */
package ru.gs.sscclient.ui.task.chooseserviceobject;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ru.gs.sscclient.ui.base.map.layers.LayersSortSelectionDialogFragment;
import ru.gs.sscclinet.shared.di.FragmentScoped;

@dagger.Module(
  subcomponents = ChooseServiceObjectModule_ContributeLayersSortSelectionDialogFragment$SscClient_kosComRelease.LayersSortSelectionDialogFragmentSubcomponent.class
)
abstract public class ChooseServiceObjectModule_ContributeLayersSortSelectionDialogFragment$SscClient_kosComRelease {
  private ChooseServiceObjectModule_ContributeLayersSortSelectionDialogFragment$SscClient_kosComRelease() {
  }

  /**
   * Two modules contributing entries under the same ClassKey to one map would collide. Each dialog
   * class therefore appears in one contributing module here.
   */
  @Binds
  @IntoMap
  @ClassKey(LayersSortSelectionDialogFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      LayersSortSelectionDialogFragmentSubcomponent.Factory builder);

  @Subcomponent
  @FragmentScoped
  public interface LayersSortSelectionDialogFragmentSubcomponent extends AndroidInjector<LayersSortSelectionDialogFragment> {
    /**
     * The factory's create method takes the dialog instance, so the subcomponent can bind it
     * before injecting it.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<LayersSortSelectionDialogFragment> {
    }
  }
}

/*
 * Makes LayersMenuSelectionDialogFragment injectable. A fragment-scoped subcomponent is declared
 * for it, and its factory is bound into the map keyed by component class. A
 * DispatchingAndroidInjector finds that factory there when asked to inject such a dialog.
 */
package ru.gs.sscclient.ui.task.chooseserviceobject;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ru.gs.sscclient.ui.base.map.layers.LayersMenuSelectionDialogFragment;
import ru.gs.sscclinet.shared.di.FragmentScoped;

@dagger.Module(
  subcomponents = ChooseServiceObjectModule_ContributeLayersMenuSelectionDialogFragment$SscClient_kosComRelease.LayersMenuSelectionDialogFragmentSubcomponent.class
)
abstract public class ChooseServiceObjectModule_ContributeLayersMenuSelectionDialogFragment$SscClient_kosComRelease {
  /**
   * The class exists only to carry annotations. All its methods are abstract and it cannot be
   * constructed.
   */
  private ChooseServiceObjectModule_ContributeLayersMenuSelectionDialogFragment$SscClient_kosComRelease() {
  }

  /**
   * Binds maps the subcomponent's factory onto the generic AndroidInjector.Factory type without
   * writing an implementation. IntoMap with ClassKey stores it under the dialog's class.
   */
  @Binds
  @IntoMap
  @ClassKey(LayersMenuSelectionDialogFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      LayersMenuSelectionDialogFragmentSubcomponent.Factory builder);

  @Subcomponent
  @FragmentScoped
  public interface LayersMenuSelectionDialogFragmentSubcomponent extends AndroidInjector<LayersMenuSelectionDialogFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<LayersMenuSelectionDialogFragment> {
    }
  }
}

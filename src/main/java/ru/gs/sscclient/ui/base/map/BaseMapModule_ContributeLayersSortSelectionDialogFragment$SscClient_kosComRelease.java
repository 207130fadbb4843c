/*
 * Registers LayersSortSelectionDialogFragment in the parent component's class-keyed map of
 * injector factories. When a DispatchingAndroidInjector sees that fragment, it uses the nested
 * subcomponent's factory to create an injector for it.
 */
package ru.gs.sscclient.ui.base.map;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ru.gs.sscclient.ui.base.map.layers.LayersSortSelectionDialogFragment;
import ru.gs.sscclinet.shared.di.FragmentScoped;

@dagger.Module(
  subcomponents = BaseMapModule_ContributeLayersSortSelectionDialogFragment$SscClient_kosComRelease.LayersSortSelectionDialogFragmentSubcomponent.class
)
public abstract class BaseMapModule_ContributeLayersSortSelectionDialogFragment$SscClient_kosComRelease {
  private BaseMapModule_ContributeLayersSortSelectionDialogFragment$SscClient_kosComRelease() {}

  @Binds
  @IntoMap
  @ClassKey(LayersSortSelectionDialogFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      LayersSortSelectionDialogFragmentSubcomponent.Factory builder);

  @Subcomponent
  @FragmentScoped
  public interface LayersSortSelectionDialogFragmentSubcomponent
      extends AndroidInjector<LayersSortSelectionDialogFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<LayersSortSelectionDialogFragment> {}
  }
}

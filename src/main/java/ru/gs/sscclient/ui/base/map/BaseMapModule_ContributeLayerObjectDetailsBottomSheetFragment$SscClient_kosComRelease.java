/*
 * Lets LayerObjectDetailsBottomSheetFragment be injected through dagger.android. The parent
 * component that includes this module gains the nested subcomponent as a child, and the map entry
 * below maps the fragment class to that child's factory.
 */
package ru.gs.sscclient.ui.base.map;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ru.gs.sscclient.ui.base.map.layerobjectdetails.LayerObjectDetailsBottomSheetFragment;
import ru.gs.sscclinet.shared.di.FragmentScoped;

@dagger.Module(
  subcomponents = BaseMapModule_ContributeLayerObjectDetailsBottomSheetFragment$SscClient_kosComRelease.LayerObjectDetailsBottomSheetFragmentSubcomponent.class
)
public abstract class BaseMapModule_ContributeLayerObjectDetailsBottomSheetFragment$SscClient_kosComRelease {
  /**
   * The private constructor blocks instantiation, since the module holds only abstract bindings.
   */
  private BaseMapModule_ContributeLayerObjectDetailsBottomSheetFragment$SscClient_kosComRelease() {}

  @Binds
  @IntoMap
  @ClassKey(LayerObjectDetailsBottomSheetFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      LayerObjectDetailsBottomSheetFragmentSubcomponent.Factory builder);

  @Subcomponent
  @FragmentScoped
  public interface LayerObjectDetailsBottomSheetFragmentSubcomponent
      extends AndroidInjector<LayerObjectDetailsBottomSheetFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<LayerObjectDetailsBottomSheetFragment> {}
  }
}

/*
 * Registers LayerObjectsListPopUpFragment for injection. The factory of the nested subcomponent is
 * added, keyed by the fragment class, to the map that a DispatchingAndroidInjector searches. The
 * subcomponent then injects the fragment's members.
 */
package ru.gs.sscclient.ui.base.map;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ru.gs.sscclient.ui.base.map.layerobjects.LayerObjectsListPopUpFragment;
import ru.gs.sscclinet.shared.di.FragmentScoped;

@dagger.Module(
  subcomponents = BaseMapModule_ContributeLayerObjectsListPopUpFragment$SscClient_kosComRelease.LayerObjectsListPopUpFragmentSubcomponent.class
)
public abstract class BaseMapModule_ContributeLayerObjectsListPopUpFragment$SscClient_kosComRelease {
  private BaseMapModule_ContributeLayerObjectsListPopUpFragment$SscClient_kosComRelease() {}

  /**
   * If this entry is missing, the map lookup for the fragment finds nothing and injection of that
   * fragment fails at runtime.
   */
  @Binds
  @IntoMap
  @ClassKey(LayerObjectsListPopUpFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      LayerObjectsListPopUpFragmentSubcomponent.Factory builder);

  @Subcomponent
  @FragmentScoped
  public interface LayerObjectsListPopUpFragmentSubcomponent
      extends AndroidInjector<LayerObjectsListPopUpFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<LayerObjectsListPopUpFragment> {}
  }
}

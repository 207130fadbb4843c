/*
 * Registers SearchLayerObjectsSheetFragment for dagger.android member injection. The module
 * declares a fragment-scoped subcomponent and binds that subcomponent's factory into the
 * injector-factory map, keyed by the fragment class. When the fragment requests injection, the
 * dispatching injector looks up this factory by the fragment's class, builds a subcomponent and
 * injects the fragment.
 */
package ru.gs.sscclient.ui.base.map;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ru.gs.sscclient.ui.base.map.searchlayerobjects.SearchLayerObjectsSheetFragment;
import ru.gs.sscclinet.shared.di.FragmentScoped;

@dagger.Module(subcomponents = BaseMapModule_ContributeSearchLayerObjectsSheetFragment$SscClient_kosComRelease.SearchLayerObjectsSheetFragmentSubcomponent.class)
public abstract class BaseMapModule_ContributeSearchLayerObjectsSheetFragment$SscClient_kosComRelease {
  private BaseMapModule_ContributeSearchLayerObjectsSheetFragment$SscClient_kosComRelease() {}

  /**
   * The class key and the subcomponent's type argument must name the same fragment, otherwise the
   * lookup would hand the fragment to a factory meant for another type.
   */
  @Binds
  @IntoMap
  @ClassKey(SearchLayerObjectsSheetFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      SearchLayerObjectsSheetFragmentSubcomponent.Factory builder);

  @Subcomponent
  @FragmentScoped
  public interface SearchLayerObjectsSheetFragmentSubcomponent extends AndroidInjector<SearchLayerObjectsSheetFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SearchLayerObjectsSheetFragment> {}
  }
}

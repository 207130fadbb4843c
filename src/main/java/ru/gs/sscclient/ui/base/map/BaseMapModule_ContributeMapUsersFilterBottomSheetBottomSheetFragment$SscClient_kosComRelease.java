/*
 * Registers MapUsersFilterFragment for injection, even though the module's name mentions a bottom
 * sheet. The nested subcomponent's factory is keyed by that fragment class in the parent's
 * injector map.
 */
package ru.gs.sscclient.ui.base.map;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ru.gs.sscclient.ui.base.map.users.filter.MapUsersFilterFragment;
import ru.gs.sscclinet.shared.di.FragmentScoped;

@dagger.Module(
  subcomponents = BaseMapModule_ContributeMapUsersFilterBottomSheetBottomSheetFragment$SscClient_kosComRelease.MapUsersFilterFragmentSubcomponent.class
)
public abstract class BaseMapModule_ContributeMapUsersFilterBottomSheetBottomSheetFragment$SscClient_kosComRelease {
  private BaseMapModule_ContributeMapUsersFilterBottomSheetBottomSheetFragment$SscClient_kosComRelease() {}

  /**
   * The key is MapUsersFilterFragment, so the map lookup depends only on that class name and not
   * on the module's name.
   */
  @Binds
  @IntoMap
  @ClassKey(MapUsersFilterFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      MapUsersFilterFragmentSubcomponent.Factory builder);

  @Subcomponent
  @FragmentScoped
  public interface MapUsersFilterFragmentSubcomponent
      extends AndroidInjector<MapUsersFilterFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<MapUsersFilterFragment> {}
  }
}

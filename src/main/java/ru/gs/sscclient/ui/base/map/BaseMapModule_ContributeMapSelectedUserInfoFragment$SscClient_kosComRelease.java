/*
 * Contributes MapSelectedUserInfoFragment to dagger.android injection. The parent component's
 * class-keyed map gets this subcomponent's factory, and a DispatchingAndroidInjector uses it to
 * build a per-fragment child component.
 */
package ru.gs.sscclient.ui.base.map;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ru.gs.sscclient.ui.base.map.users.selecteduserinfo.MapSelectedUserInfoFragment;
import ru.gs.sscclinet.shared.di.FragmentScoped;

@dagger.Module(
  subcomponents = BaseMapModule_ContributeMapSelectedUserInfoFragment$SscClient_kosComRelease.MapSelectedUserInfoFragmentSubcomponent.class
)
public abstract class BaseMapModule_ContributeMapSelectedUserInfoFragment$SscClient_kosComRelease {
  private BaseMapModule_ContributeMapSelectedUserInfoFragment$SscClient_kosComRelease() {}

  /**
   * The key is the concrete fragment class, and the value is the subcomponent factory, with its
   * type widened to the wildcard factory type.
   */
  @Binds
  @IntoMap
  @ClassKey(MapSelectedUserInfoFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      MapSelectedUserInfoFragmentSubcomponent.Factory builder);

  @Subcomponent
  @FragmentScoped
  public interface MapSelectedUserInfoFragmentSubcomponent
      extends AndroidInjector<MapSelectedUserInfoFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<MapSelectedUserInfoFragment> {}
  }
}

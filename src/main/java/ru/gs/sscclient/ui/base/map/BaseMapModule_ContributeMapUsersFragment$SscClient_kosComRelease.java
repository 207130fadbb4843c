/*
 * Makes MapUsersFragment injectable through the parent component's class-keyed map of injector
 * factories. The nested subcomponent does the member injection.
 */
package ru.gs.sscclient.ui.base.map;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ru.gs.sscclient.ui.base.map.users.MapUsersFragment;
import ru.gs.sscclinet.shared.di.FragmentScoped;

@dagger.Module(
  subcomponents = BaseMapModule_ContributeMapUsersFragment$SscClient_kosComRelease.MapUsersFragmentSubcomponent.class
)
public abstract class BaseMapModule_ContributeMapUsersFragment$SscClient_kosComRelease {
  private BaseMapModule_ContributeMapUsersFragment$SscClient_kosComRelease() {}

  /**
   * A DispatchingAndroidInjector matches the fragment's exact runtime class name against this key.
   */
  @Binds
  @IntoMap
  @ClassKey(MapUsersFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      MapUsersFragmentSubcomponent.Factory builder);

  @Subcomponent
  @FragmentScoped
  public interface MapUsersFragmentSubcomponent extends AndroidInjector<MapUsersFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<MapUsersFragment> {}
  }
}

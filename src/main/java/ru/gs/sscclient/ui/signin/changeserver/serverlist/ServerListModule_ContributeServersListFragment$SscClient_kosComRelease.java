/*
 * Registers ServersListFragment for dagger.android injection: its class keys an entry in the
 * injector-factory map whose value is the factory of a FragmentScoped subcomponent.
 */
package ru.gs.sscclient.ui.signin.changeserver.serverlist;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ru.gs.sscclinet.shared.di.FragmentScoped;

@Module(subcomponents = ServerListModule_ContributeServersListFragment$SscClient_kosComRelease.ServersListFragmentSubcomponent.class)
public abstract class ServerListModule_ContributeServersListFragment$SscClient_kosComRelease {
  private ServerListModule_ContributeServersListFragment$SscClient_kosComRelease() {
  }

  /**
   * Binds exposes the subcomponent Factory under the wildcard AndroidInjector.Factory<?> type that
   * the class-keyed map holds, so no wrapper object is made.
   */
  @Binds
  @IntoMap
  @ClassKey(ServersListFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ServersListFragmentSubcomponent.Factory builder);

  @FragmentScoped
  @Subcomponent
  public interface ServersListFragmentSubcomponent extends AndroidInjector<ServersListFragment> {
    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<ServersListFragment> {
    }
  }
}

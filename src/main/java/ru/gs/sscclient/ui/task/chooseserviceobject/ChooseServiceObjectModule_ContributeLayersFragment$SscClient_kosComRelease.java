/*
 * Registers injection for ServiceLayersFragment. Its subcomponent factory is added to the
 * class-keyed multibinding map that a DispatchingAndroidInjector searches, so that fragment gets
 * its own subcomponent.
 */
package ru.gs.sscclient.ui.task.chooseserviceobject;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ru.gs.sscclient.ui.serviceobjects.servicelayerssheet.ServiceLayersFragment;
import ru.gs.sscclinet.shared.di.FragmentScoped;

@dagger.Module(
  subcomponents = ChooseServiceObjectModule_ContributeLayersFragment$SscClient_kosComRelease.ServiceLayersFragmentSubcomponent.class
)
abstract public class ChooseServiceObjectModule_ContributeLayersFragment$SscClient_kosComRelease {
  private ChooseServiceObjectModule_ContributeLayersFragment$SscClient_kosComRelease() {
  }

  /**
   * The ClassKey must name the exact fragment class. A map entry under another class would not be
   * found for this fragment.
   */
  @Binds
  @IntoMap
  @ClassKey(ServiceLayersFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ServiceLayersFragmentSubcomponent.Factory builder);

  /**
   * Each factory call creates a new subcomponent. FragmentScoped objects are therefore not shared
   * between fragment instances.
   */
  @Subcomponent
  @FragmentScoped
  public interface ServiceLayersFragmentSubcomponent extends AndroidInjector<ServiceLayersFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ServiceLayersFragment> {
    }
  }
}

/*
 * Registers the injector factory for ServiceLayersFragment under its class key. The map of
 * injector factories can then find a fragment-scoped subcomponent for that fragment when it is
 * injected.
 */
package ru.gs.sscclient.ui.serviceobjects;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ru.gs.sscclient.ui.serviceobjects.servicelayerssheet.ServiceLayersFragment;
import ru.gs.sscclinet.shared.di.FragmentScoped;

@dagger.Module(subcomponents = ServiceObjectsModule_ContributeLayersFragment$SscClient_kosComRelease.ServiceLayersFragmentSubcomponent.class)
public abstract class  ServiceObjectsModule_ContributeLayersFragment$SscClient_kosComRelease {
  private  ServiceObjectsModule_ContributeLayersFragment$SscClient_kosComRelease() {}

  @Binds
  @IntoMap
  @ClassKey(ServiceLayersFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ServiceLayersFragmentSubcomponent.Factory builder);

  @FragmentScoped
  @Subcomponent
  public interface ServiceLayersFragmentSubcomponent extends AndroidInjector<ServiceLayersFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ServiceLayersFragment> {}
  }
}

/*
 * Registers the injector factory for ServiceObjectsFragment under its class key. This lets the map
 * of injector factories create a fragment-scoped subcomponent that injects that fragment.
 */
package ru.gs.sscclient.ui.serviceobjects;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ru.gs.sscclinet.shared.di.FragmentScoped;

@dagger.Module(subcomponents = ServiceObjectsModule_ContributeServiceObjectsFragment$SscClient_kosComRelease.ServiceObjectsFragmentSubcomponent.class)
public abstract class  ServiceObjectsModule_ContributeServiceObjectsFragment$SscClient_kosComRelease {
  private  ServiceObjectsModule_ContributeServiceObjectsFragment$SscClient_kosComRelease() {}

  @Binds
  @IntoMap
  @ClassKey(ServiceObjectsFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ServiceObjectsFragmentSubcomponent.Factory builder);

  @FragmentScoped
  @Subcomponent
  public interface ServiceObjectsFragmentSubcomponent extends AndroidInjector<ServiceObjectsFragment> {
    /**
     * The subcomponent is obtained through this factory interface and is not built directly.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ServiceObjectsFragment> {}
  }
}

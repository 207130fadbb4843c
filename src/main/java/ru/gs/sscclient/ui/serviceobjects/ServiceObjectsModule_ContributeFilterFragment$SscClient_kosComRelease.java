/*
 * Registers an injector factory for FilterFragment, keyed by its class in the map of injector
 * factories. The factory is backed by a fragment-scoped subcomponent declared in this module.
 */
package ru.gs.sscclient.ui.serviceobjects;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ru.gs.sscclient.ui.base.layerobjects.filter.FilterFragment;
import ru.gs.sscclinet.shared.di.FragmentScoped;

@dagger.Module(subcomponents = ServiceObjectsModule_ContributeFilterFragment$SscClient_kosComRelease.FilterFragmentSubcomponent.class)
public abstract class  ServiceObjectsModule_ContributeFilterFragment$SscClient_kosComRelease {
  private  ServiceObjectsModule_ContributeFilterFragment$SscClient_kosComRelease() {}

  @Binds
  @IntoMap
  @ClassKey(FilterFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(FilterFragmentSubcomponent.Factory builder);

  /**
   * FragmentScoped ties scoped bindings to one subcomponent instance, so each FilterFragment
   * injection gets its own set of those objects.
   */
  @FragmentScoped
  @Subcomponent
  public interface FilterFragmentSubcomponent extends AndroidInjector<FilterFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<FilterFragment> {}
  }
}

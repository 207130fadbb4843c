/*
 * Registers BaseMapFragment with dagger.android: the @Binds method puts the nested subcomponent's
 * factory into the parent component's map of injector factories, keyed by the fragment class.
 */
package ru.gs.sscclient.ui.base.map;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ru.gs.sscclinet.shared.di.FragmentScoped;

@dagger.Module(
  subcomponents = BaseMapModule_ContributeBaseMapFragment$SscClient_kosComRelease.BaseMapFragmentSubcomponent.class
)
public abstract class BaseMapModule_ContributeBaseMapFragment$SscClient_kosComRelease {
  private BaseMapModule_ContributeBaseMapFragment$SscClient_kosComRelease() {}

  /**
   * A DispatchingAndroidInjector finds this factory by the fragment's exact runtime class name, so
   * a subclass gets no match from this entry.
   */
  @Binds
  @IntoMap
  @ClassKey(BaseMapFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      BaseMapFragmentSubcomponent.Factory builder);

  @Subcomponent
  @FragmentScoped
  public interface BaseMapFragmentSubcomponent extends AndroidInjector<BaseMapFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<BaseMapFragment> {}
  }
}

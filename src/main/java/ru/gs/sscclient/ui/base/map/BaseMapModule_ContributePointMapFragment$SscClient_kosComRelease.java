/*
 * Registers PointMapFragment, from the pointmap package, with dagger.android. Its subcomponent
 * factory is keyed by class in the injector map of the component that includes this module.
 */
package ru.gs.sscclient.ui.base.map;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ru.gs.sscclient.ui.pointmap.PointMapFragment;
import ru.gs.sscclinet.shared.di.FragmentScoped;

@dagger.Module(
  subcomponents = BaseMapModule_ContributePointMapFragment$SscClient_kosComRelease.PointMapFragmentSubcomponent.class
)
public abstract class BaseMapModule_ContributePointMapFragment$SscClient_kosComRelease {
  private BaseMapModule_ContributePointMapFragment$SscClient_kosComRelease() {}

  /**
   * Only an instance whose runtime class is exactly PointMapFragment uses this factory.
   */
  @Binds
  @IntoMap
  @ClassKey(PointMapFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      PointMapFragmentSubcomponent.Factory builder);

  @Subcomponent
  @FragmentScoped
  public interface PointMapFragmentSubcomponent extends AndroidInjector<PointMapFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<PointMapFragment> {}
  }
}

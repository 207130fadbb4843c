/*
 * Lets ShowSelectedLayersPopUpFragment receive its dependencies through dagger.android. The
 * abstract module names a fragment-scoped subcomponent whose factory is put into the class-keyed
 * map of injector factories. At injection time the dispatching injector picks this factory by the
 * fragment's class, creates a subcomponent for that fragment instance and injects its members.
 */
package ru.gs.sscclient.ui.base.map;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ru.gs.sscclient.ui.base.map.layers.ShowSelectedLayersPopUpFragment;
import ru.gs.sscclinet.shared.di.FragmentScoped;

@dagger.Module(subcomponents = BaseMapModule_ContributeShowSelectedLayersPopUpFragment$SscClient_kosComRelease.ShowSelectedLayersPopUpFragmentSubcomponent.class)
public abstract class BaseMapModule_ContributeShowSelectedLayersPopUpFragment$SscClient_kosComRelease {
  private BaseMapModule_ContributeShowSelectedLayersPopUpFragment$SscClient_kosComRelease() {}

  @Binds
  @IntoMap
  @ClassKey(ShowSelectedLayersPopUpFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ShowSelectedLayersPopUpFragmentSubcomponent.Factory builder);

  @Subcomponent
  @FragmentScoped
  public interface ShowSelectedLayersPopUpFragmentSubcomponent extends AndroidInjector<ShowSelectedLayersPopUpFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ShowSelectedLayersPopUpFragment> {}
  }
}

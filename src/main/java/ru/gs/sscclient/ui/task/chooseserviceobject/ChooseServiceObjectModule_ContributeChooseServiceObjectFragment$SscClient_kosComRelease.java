/*
 * Tells a DispatchingAndroidInjector how to inject ChooseServiceObjectFragment. A subcomponent is
 * declared for the fragment, and its factory is bound into a map under the fragment's class, so
 * lookup by an instance's class yields this factory.
 */
package ru.gs.sscclient.ui.task.chooseserviceobject;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ru.gs.sscclinet.shared.di.FragmentScoped;

@dagger.Module(
  subcomponents = ChooseServiceObjectModule_ContributeChooseServiceObjectFragment$SscClient_kosComRelease.ChooseServiceObjectFragmentSubcomponent.class
)
abstract public class ChooseServiceObjectModule_ContributeChooseServiceObjectFragment$SscClient_kosComRelease {
  /**
   * Bindings are abstract, so the module needs no instance. The private constructor blocks
   * creating one.
   */
  private ChooseServiceObjectModule_ContributeChooseServiceObjectFragment$SscClient_kosComRelease() {
  }

  @Binds
  @IntoMap
  @ClassKey(ChooseServiceObjectFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ChooseServiceObjectFragmentSubcomponent.Factory builder);

  /**
   * FragmentScoped bindings made inside get one instance per subcomponent, meaning one per
   * injected fragment.
   */
  @Subcomponent
  @FragmentScoped
  public interface ChooseServiceObjectFragmentSubcomponent extends AndroidInjector<ChooseServiceObjectFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ChooseServiceObjectFragment> {
    }
  }
}

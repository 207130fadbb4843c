/*
 * Contributes PhoneEnteringFragment to the class-keyed map of AndroidInjector factories by binding
 * its nested subcomponent factory. The dispatching injector can then build a subcomponent for each
 * such fragment and inject it.
 */
package ru.gs.sscclient.ui.signin.phoneentering;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ru.gs.sscclinet.shared.di.FragmentScoped;

@dagger.Module(
    subcomponents = PhoneEnteringModule_ContributePhoneEnteringFragment$SscClient_kosComRelease.PhoneEnteringFragmentSubcomponent.class
)
public abstract class PhoneEnteringModule_ContributePhoneEnteringFragment$SscClient_kosComRelease {
  /**
   * The class is never instantiated, because Dagger only reads the abstract binding method and the
   * subcomponent declaration.
   */
  private PhoneEnteringModule_ContributePhoneEnteringFragment$SscClient_kosComRelease() {}

  @Binds
  @IntoMap
  @ClassKey(PhoneEnteringFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      PhoneEnteringFragmentSubcomponent.Factory builder);

  @Subcomponent
  @FragmentScoped
  public interface PhoneEnteringFragmentSubcomponent extends AndroidInjector<PhoneEnteringFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<PhoneEnteringFragment> {}
  }
}

/*
 * Adds PhoneConfirmingFragment to the class-keyed map of AndroidInjector factories by binding its
 * nested subcomponent factory there. The dispatching injector finds that factory when the fragment
 * asks to be injected.
 */
package ru.gs.sscclient.ui.signin.phoneconfirming;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ru.gs.sscclinet.shared.di.FragmentScoped;

@dagger.Module(
    subcomponents = PhoneConfirmingModule_ContributePhoneConfirmingFragment$SscClient_kosComRelease.PhoneConfirmingFragmentSubcomponent.class
)
public abstract class PhoneConfirmingModule_ContributePhoneConfirmingFragment$SscClient_kosComRelease {
  private PhoneConfirmingModule_ContributePhoneConfirmingFragment$SscClient_kosComRelease() {}

  @Binds
  @IntoMap
  @ClassKey(PhoneConfirmingFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      PhoneConfirmingFragmentSubcomponent.Factory builder);

  /**
   * FragmentScoped bindings live in this subcomponent, so each injected fragment gets its own
   * instances of them.
   */
  @Subcomponent
  @FragmentScoped
  public interface PhoneConfirmingFragmentSubcomponent extends AndroidInjector<PhoneConfirmingFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<PhoneConfirmingFragment> {}
  }
}

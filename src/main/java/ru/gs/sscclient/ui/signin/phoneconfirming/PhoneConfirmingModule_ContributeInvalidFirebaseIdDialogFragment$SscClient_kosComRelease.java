/*
 * Registers how InvalidFirebaseIdDialogFragment is injected: the nested subcomponent's factory is
 * bound into the map of AndroidInjector factories keyed by fragment class. A
 * DispatchingAndroidInjector that looks up that class creates a fresh subcomponent and injects the
 * dialog through it.
 */
package ru.gs.sscclient.ui.signin.phoneconfirming;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ru.gs.sscclient.ui.dialogs.InvalidFirebaseIdDialogFragment;
import ru.gs.sscclinet.shared.di.FragmentScoped;

@dagger.Module(
    subcomponents = PhoneConfirmingModule_ContributeInvalidFirebaseIdDialogFragment$SscClient_kosComRelease.InvalidFirebaseIdDialogFragmentSubcomponent.class
)
public abstract class PhoneConfirmingModule_ContributeInvalidFirebaseIdDialogFragment$SscClient_kosComRelease {
  /**
   * Dagger only reads the abstract bindings, so this class is never instantiated.
   */
  private PhoneConfirmingModule_ContributeInvalidFirebaseIdDialogFragment$SscClient_kosComRelease() {}

  @Binds
  @IntoMap
  @ClassKey(InvalidFirebaseIdDialogFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      InvalidFirebaseIdDialogFragmentSubcomponent.Factory builder);

  @Subcomponent
  @FragmentScoped
  public interface InvalidFirebaseIdDialogFragmentSubcomponent extends AndroidInjector<InvalidFirebaseIdDialogFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<InvalidFirebaseIdDialogFragment> {}
  }
}

/*
 * Registers EstablishServerDialogFragment, a dialog from another package, for dagger.android
 * injection; its class keys the injector-factory map entry that points to a FragmentScoped
 * subcomponent's factory.
 */
package ru.gs.sscclient.ui.signin.changeserver.serverlist;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ru.gs.sscclient.ui.dialogs.EstablishServerDialogFragment;
import ru.gs.sscclinet.shared.di.FragmentScoped;

@Module(subcomponents = ServerListModule_ContributeSetServerDialogFragment$SscClient_kosComRelease.EstablishServerDialogFragmentSubcomponent.class)
public abstract class ServerListModule_ContributeSetServerDialogFragment$SscClient_kosComRelease {
  private ServerListModule_ContributeSetServerDialogFragment$SscClient_kosComRelease() {
  }

  /**
   * The ClassKey is EstablishServerDialogFragment, so the injector looked up at runtime is the one
   * for the dialog class; a second contribution with the same key would be a duplicate map key.
   */
  @Binds
  @IntoMap
  @ClassKey(EstablishServerDialogFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      EstablishServerDialogFragmentSubcomponent.Factory builder);

  @FragmentScoped
  @Subcomponent
  public interface EstablishServerDialogFragmentSubcomponent extends AndroidInjector<EstablishServerDialogFragment> {
    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<EstablishServerDialogFragment> {
    }
  }
}

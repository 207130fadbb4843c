/*
 * Registers ChangeServerFragment for dagger.android injection by keying its class in the
 * injector-factory map to the factory of a FragmentScoped subcomponent.
 */
package ru.gs.sscclient.ui.signin.changeserver.serverchoose;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ru.gs.sscclinet.shared.di.FragmentScoped;

@Module(
    subcomponents = ChangeServerModule_ContributeChangeServerFragment$SscClient_kosComRelease.ChangeServerFragmentSubcomponent.class
)
public abstract class ChangeServerModule_ContributeChangeServerFragment$SscClient_kosComRelease {
  private ChangeServerModule_ContributeChangeServerFragment$SscClient_kosComRelease() {
  }

  @Binds
  @IntoMap
  @ClassKey(ChangeServerFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ChangeServerFragmentSubcomponent.Factory builder);

  @FragmentScoped
  @Subcomponent
  public interface ChangeServerFragmentSubcomponent extends AndroidInjector<ChangeServerFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ChangeServerFragment> {
    }
  }
}

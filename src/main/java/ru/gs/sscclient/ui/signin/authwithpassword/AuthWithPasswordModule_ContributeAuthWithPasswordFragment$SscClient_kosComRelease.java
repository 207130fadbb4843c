/*
 * Registers AuthWithPasswordFragment with dagger.android injection: the fragment class keys an
 * entry in the map of injector factories, and that entry is the factory of a FragmentScoped
 * subcomponent that injects the fragment's members.
 */
package ru.gs.sscclient.ui.signin.authwithpassword;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ru.gs.sscclinet.shared.di.FragmentScoped;

@Module(subcomponents = AuthWithPasswordModule_ContributeAuthWithPasswordFragment$SscClient_kosComRelease.AuthWithPasswordFragmentSubcomponent.class)
public abstract class AuthWithPasswordModule_ContributeAuthWithPasswordFragment$SscClient_kosComRelease {
  private AuthWithPasswordModule_ContributeAuthWithPasswordFragment$SscClient_kosComRelease() {
  }

  /**
   * IntoMap adds one entry to the class-keyed multibound map instead of replacing the map, so each
   * fragment class may be contributed only once as a key.
   */
  @Binds
  @IntoMap
  @ClassKey(AuthWithPasswordFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AuthWithPasswordFragmentSubcomponent.Factory builder);

  @FragmentScoped
  @Subcomponent
  public interface AuthWithPasswordFragmentSubcomponent extends AndroidInjector<AuthWithPasswordFragment> {
    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<AuthWithPasswordFragment> {
    }
  }
}

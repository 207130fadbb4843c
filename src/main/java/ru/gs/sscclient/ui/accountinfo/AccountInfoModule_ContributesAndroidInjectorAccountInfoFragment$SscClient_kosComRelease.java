/*
 * Registers an injector for AccountInfoFragment with Dagger's Android support. A fragment-scoped
 * subcomponent is declared for the fragment, and its factory is bound into the class-keyed
 * injector map. A DispatchingAndroidInjector then uses that factory to create a subcomponent that
 * injects each AccountInfoFragment.
 */
package ru.gs.sscclient.ui.accountinfo;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ru.gs.sscclinet.shared.di.FragmentScoped;

@Module(subcomponents = AccountInfoModule_ContributesAndroidInjectorAccountInfoFragment$SscClient_kosComRelease.AccountInfoFragmentSubcomponent.class)
public abstract class AccountInfoModule_ContributesAndroidInjectorAccountInfoFragment$SscClient_kosComRelease {
  private AccountInfoModule_ContributesAndroidInjectorAccountInfoFragment$SscClient_kosComRelease() {
  }

  /**
   * The map key is the fragment class, so only one factory may be bound under
   * AccountInfoFragment.class.
   */
  @Binds
  @IntoMap
  @ClassKey(AccountInfoFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(AccountInfoFragmentSubcomponent.Factory builder);

  @Subcomponent
  @FragmentScoped
  public interface AccountInfoFragmentSubcomponent extends AndroidInjector<AccountInfoFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AccountInfoFragment> {}
  }
}

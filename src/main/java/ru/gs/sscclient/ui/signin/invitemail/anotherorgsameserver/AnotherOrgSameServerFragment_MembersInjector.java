/*
 * Fills in an AnotherOrgSameServerFragment's injected members in two steps: first the Android
 * injector it inherits as a DaggerFragment, then the ViewModel factory held by its
 * InviteMailFragment part. Dagger builds one injector through create and calls injectMembers for
 * each fragment instance; the class keeps no state besides the two providers.
 */
package ru.gs.sscclient.ui.signin.invitemail.anotherorgsameserver;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

import ru.gs.sscclient.ui.signin.invitemail.InviteMailFragment_MembersInjector;

public final class AnotherOrgSameServerFragment_MembersInjector implements MembersInjector<AnotherOrgSameServerFragment> {
  /**
   * The providers are stored unresolved, and get runs only inside injectMembers, so each injection
   * asks them again and the scope of each binding decides whether instances are shared.
   */
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public AnotherOrgSameServerFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<AnotherOrgSameServerFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new AnotherOrgSameServerFragment_MembersInjector(androidInjectorProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(AnotherOrgSameServerFragment instance) {
    // Supertype members go first, following Dagger's order of injecting from the top of the class
    // hierarchy downward.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    InviteMailFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}

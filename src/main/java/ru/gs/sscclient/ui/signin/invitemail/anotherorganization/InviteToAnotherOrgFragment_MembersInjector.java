/*
 * Fills the injectable fields of an already created InviteToAnotherOrgFragment. injectMembers
 * takes one value from each provider at injection time, not at construction. It then delegates the
 * Android injector to DaggerFragment's injector helper and the view model factory to the helper
 * generated for InviteMailFragment.
 */
package ru.gs.sscclient.ui.signin.invitemail.anotherorganization;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

import ru.gs.sscclient.ui.signin.invitemail.InviteMailFragment_MembersInjector;

public final class InviteToAnotherOrgFragment_MembersInjector
    implements MembersInjector<InviteToAnotherOrgFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  /**
   * The injector only keeps the providers here, so building it does not create the dispatching
   * injector or the view model factory.
   */
  public InviteToAnotherOrgFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<InviteToAnotherOrgFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new InviteToAnotherOrgFragment_MembersInjector(
        androidInjectorProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(InviteToAnotherOrgFragment instance) {
    // The Android injector is set first, then the view model factory. Each call takes a new value
    // from its provider, so injecting twice can assign different instances.
    DaggerFragment_MembersInjector.injectAndroidInjector(
        instance, androidInjectorProvider.get());
    InviteMailFragment_MembersInjector.injectViewModelFactory(
        instance, viewModelFactoryProvider.get());
  }
}

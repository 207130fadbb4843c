/*
 * Injects an InviteNewUserMailFragment with the Android injector it inherits as a DaggerFragment
 * and then with the ViewModel factory belonging to its InviteMailFragment part. The single
 * instance made by create serves every fragment of this type, holding only the two providers it
 * was given.
 */
package ru.gs.sscclient.ui.signin.invitemail.newuser;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

import ru.gs.sscclient.ui.signin.invitemail.InviteMailFragment_MembersInjector;

public final class InviteNewUserMailFragment_MembersInjector implements MembersInjector<InviteNewUserMailFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public InviteNewUserMailFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<InviteNewUserMailFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new InviteNewUserMailFragment_MembersInjector(androidInjectorProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(InviteNewUserMailFragment instance) {
    // Both providers are queried anew on every call, so two fragments get the same injector or
    // factory only if those bindings are scoped.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    InviteMailFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}

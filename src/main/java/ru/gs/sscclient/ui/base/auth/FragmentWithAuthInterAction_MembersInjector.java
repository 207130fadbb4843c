/*
 * Injects a FragmentWithAuthInterAction by setting only the android injector inherited from
 * DaggerFragment. The injector is taken from the provider on each injectMembers call.
 */
package ru.gs.sscclient.ui.base.auth;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class FragmentWithAuthInterAction_MembersInjector implements MembersInjector<FragmentWithAuthInterAction> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  public FragmentWithAuthInterAction_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
  }

  public static MembersInjector<FragmentWithAuthInterAction> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    return new FragmentWithAuthInterAction_MembersInjector(androidInjectorProvider);
  }

  @Override
  public void injectMembers(FragmentWithAuthInterAction instance) {
    // The androidInjector field is declared in DaggerFragment, so it is written through that
    // class's members injector.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
  }
}

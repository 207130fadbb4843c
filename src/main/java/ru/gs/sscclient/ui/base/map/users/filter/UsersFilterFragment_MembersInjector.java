/*
 * Injects a UsersFilterFragment with a DispatchingAndroidInjector taken from the stored provider
 * each time injectMembers is called, going through the bottom-sheet base injector.
 */
package ru.gs.sscclient.ui.base.map.users.filter;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

import ru.gs.sscclient.ui.base.DaggerBottomSheetFragment_MembersInjector;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class UsersFilterFragment_MembersInjector implements MembersInjector<UsersFilterFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  public UsersFilterFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
  }

  public static MembersInjector<UsersFilterFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    return new UsersFilterFragment_MembersInjector(androidInjectorProvider);
  }

  @Override
  public void injectMembers(UsersFilterFragment instance) {
    // Only the Android injector is set; this fragment gets no other injected members here, so any
    // new field needs its own step.
    DaggerBottomSheetFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
  }
}

/*
 * Sets the Android injector of a SelectedUserInfoFragment by reading the stored provider on every
 * injection and passing the result to the bottom-sheet fragment base injector.
 */
package ru.gs.sscclient.ui.base.map.users.selecteduserinfo;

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
public final class SelectedUserInfoFragment_MembersInjector implements MembersInjector<SelectedUserInfoFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  public SelectedUserInfoFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
  }

  public static MembersInjector<SelectedUserInfoFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    return new SelectedUserInfoFragment_MembersInjector(androidInjectorProvider);
  }

  @Override
  public void injectMembers(SelectedUserInfoFragment instance) {
    // get() runs on each call, so injecting two fragments may hand them different injector
    // instances, depending on the provider's scope.
    DaggerBottomSheetFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
  }
}

/*
 * Supplies a RootDeviceFoundDialogFragment with only its Android injector, read from the provider
 * on each call and applied through the AppCompat dialog fragment base injector.
 */
package ru.gs.sscclient.ui.dialogs;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatDialogFragment_MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class RootDeviceFoundDialogFragment_MembersInjector implements MembersInjector<RootDeviceFoundDialogFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  public RootDeviceFoundDialogFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
  }

  public static MembersInjector<RootDeviceFoundDialogFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    return new RootDeviceFoundDialogFragment_MembersInjector(androidInjectorProvider);
  }

  @Override
  public void injectMembers(RootDeviceFoundDialogFragment instance) {
    // No other members are injected for this dialog, so this one delegation is all of its
    // injection.
    DaggerAppCompatDialogFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
  }
}

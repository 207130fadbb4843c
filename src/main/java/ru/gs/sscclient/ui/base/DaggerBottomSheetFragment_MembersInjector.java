/*
 * Sets the DispatchingAndroidInjector on a DaggerBottomSheetFragment. injectMembers takes one
 * injector from the provider and hands it to the static injectAndroidInjector, which writes it
 * into the fragment's androidInjector field.
 */
package ru.gs.sscclient.ui.base;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class DaggerBottomSheetFragment_MembersInjector implements MembersInjector<DaggerBottomSheetFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  public DaggerBottomSheetFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
  }

  public static MembersInjector<DaggerBottomSheetFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    return new DaggerBottomSheetFragment_MembersInjector(androidInjectorProvider);
  }

  @Override
  public void injectMembers(DaggerBottomSheetFragment instance) {
    injectAndroidInjector(instance, androidInjectorProvider.get());
  }

  /**
   * Public and static so that other members injectors can fill this base-class field without
   * creating an instance of this class.
   */
  public static void injectAndroidInjector(DaggerBottomSheetFragment instance,
      DispatchingAndroidInjector<Object> androidInjector) {
    instance.androidInjector = androidInjector;
  }
}

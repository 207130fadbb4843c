/*
 * Injects EditObjectFieldsFragment with a DispatchingAndroidInjector from the stored provider; the
 * androidInjector field that DaggerFragment handles is the only one set.
 */
package ru.gs.sscclient.ui.layerobjectdetails.editlayerobjectfields;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class EditObjectFieldsFragment_MembersInjector implements MembersInjector<EditObjectFieldsFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  public EditObjectFieldsFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
  }

  public static MembersInjector<EditObjectFieldsFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    return new EditObjectFieldsFragment_MembersInjector(androidInjectorProvider);
  }

  @Override
  public void injectMembers(EditObjectFieldsFragment instance) {
    // The provider is read per call, so two fragments injected by this object may or may not share
    // the injector, depending on the binding behind it.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
  }
}

/*
 * Injects EditLayerObjectFieldsFragment with a DispatchingAndroidInjector taken from the stored
 * provider, and leaves the field write to the DaggerFragment injector helper.
 */
package ru.gs.sscclient.ui.layerobjectdetails.editlayerobjectfields;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class EditLayerObjectFieldsFragment_MembersInjector implements MembersInjector<EditLayerObjectFieldsFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  public EditLayerObjectFieldsFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
  }

  public static MembersInjector<EditLayerObjectFieldsFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    return new EditLayerObjectFieldsFragment_MembersInjector(androidInjectorProvider);
  }

  @Override
  public void injectMembers(EditLayerObjectFieldsFragment instance) {
    // The provider is read on each call rather than at construction, so its binding decides
    // whether fragments share one injector or get separate ones.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
  }
}

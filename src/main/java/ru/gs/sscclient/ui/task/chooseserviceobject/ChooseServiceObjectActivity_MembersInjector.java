/*
 * Injects a ChooseServiceObjectActivity by setting its one member, the dispatching Android
 * injector. The provider is stored at construction and asked again on every injectMembers call.
 */
package ru.gs.sscclient.ui.task.chooseserviceobject;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

public final class ChooseServiceObjectActivity_MembersInjector implements MembersInjector<ChooseServiceObjectActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  public ChooseServiceObjectActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
  }

  public static MembersInjector<ChooseServiceObjectActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    return new ChooseServiceObjectActivity_MembersInjector(androidInjectorProvider);
  }

  @Override
  public void injectMembers(ChooseServiceObjectActivity instance) {
    // The field belongs to DaggerAppCompatActivity, so it is set through that class's static
    // helper. Through it the activity routes injection requests from its fragments.
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
  }
}

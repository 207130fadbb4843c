/*
 * Fills the Android injector field of a MapUsersFilterFragment by handing the injector from its
 * provider to the shared bottom-sheet fragment injector.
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
public final class MapUsersFilterFragment_MembersInjector implements MembersInjector<MapUsersFilterFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  public MapUsersFilterFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
  }

  public static MembersInjector<MapUsersFilterFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    return new MapUsersFilterFragment_MembersInjector(androidInjectorProvider);
  }

  @Override
  public void injectMembers(MapUsersFilterFragment instance) {
    // The provider is asked for a value on every call, and the actual assignment is left to
    // DaggerBottomSheetFragment_MembersInjector, so that logic is not duplicated here.
    DaggerBottomSheetFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
  }
}

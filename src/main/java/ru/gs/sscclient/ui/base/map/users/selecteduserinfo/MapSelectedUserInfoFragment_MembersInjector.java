/*
 * Supplies a MapSelectedUserInfoFragment with its DispatchingAndroidInjector, which is fetched
 * from the provider on each injectMembers call and applied by the shared bottom-sheet fragment
 * injector.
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
public final class MapSelectedUserInfoFragment_MembersInjector implements MembersInjector<MapSelectedUserInfoFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  public MapSelectedUserInfoFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
  }

  public static MembersInjector<MapSelectedUserInfoFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    return new MapSelectedUserInfoFragment_MembersInjector(androidInjectorProvider);
  }

  @Override
  public void injectMembers(MapSelectedUserInfoFragment instance) {
    // Assignment is done by the bottom-sheet base injector, so any change to how the injector is
    // stored belongs there and not in this class.
    DaggerBottomSheetFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
  }
}

/*
 * Sets up a BaseLayersFragment. Its dispatching Android injector is written through the
 * DaggerBottomSheetFragment helper, and its SearchManager is written directly into the fragment's
 * searchManager field. The static injectSearchManager is also what MapLayersFragment's injector
 * calls, so one assignment serves both fragments.
 */
package ru.gs.sscclient.ui.base.map.layers;

import android.app.SearchManager;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

import ru.gs.sscclient.ui.base.DaggerBottomSheetFragment_MembersInjector;

public final class BaseLayersFragment_MembersInjector implements MembersInjector<BaseLayersFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<SearchManager> searchManagerProvider;

  public BaseLayersFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<SearchManager> searchManagerProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.searchManagerProvider = searchManagerProvider;
  }

  public static MembersInjector<BaseLayersFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<SearchManager> searchManagerProvider) {
    return new BaseLayersFragment_MembersInjector(androidInjectorProvider, searchManagerProvider);
  }

  @Override
  public void injectMembers(BaseLayersFragment instance) {
    DaggerBottomSheetFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectSearchManager(instance, searchManagerProvider.get());
  }

  /**
   * Plain field write with no check: a null searchManager is stored as null, and a null instance
   * throws NullPointerException.
   */
  public static void injectSearchManager(BaseLayersFragment instance,
      SearchManager searchManager) {
    instance.searchManager = searchManager;
  }
}

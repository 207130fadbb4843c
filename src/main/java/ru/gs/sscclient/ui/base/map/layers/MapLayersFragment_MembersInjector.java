/*
 * Injects a MapLayersFragment with its dispatching Android injector, through the
 * DaggerBottomSheetFragment helper. It also injects a SearchManager through
 * BaseLayersFragment_MembersInjector.injectSearchManager, which assigns the inherited
 * searchManager field directly. Both providers are stored at construction and read once per
 * injectMembers call.
 */
package ru.gs.sscclient.ui.base.map.layers;

import android.app.SearchManager;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

import ru.gs.sscclient.ui.base.DaggerBottomSheetFragment_MembersInjector;

public final class MapLayersFragment_MembersInjector implements MembersInjector<MapLayersFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<SearchManager> searchManagerProvider;

  public MapLayersFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<SearchManager> searchManagerProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.searchManagerProvider = searchManagerProvider;
  }

  public static MembersInjector<MapLayersFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<SearchManager> searchManagerProvider) {
    return new MapLayersFragment_MembersInjector(androidInjectorProvider, searchManagerProvider);
  }

  @Override
  public void injectMembers(MapLayersFragment instance) {
    // Sets the dispatching Android injector first, then the search manager; neither value is
    // checked for null here.
    DaggerBottomSheetFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    BaseLayersFragment_MembersInjector.injectSearchManager(instance, searchManagerProvider.get());
  }
}

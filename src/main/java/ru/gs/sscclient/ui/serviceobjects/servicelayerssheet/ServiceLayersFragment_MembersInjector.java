/*
 * Sets the injectable members of a ServiceLayersFragment from two providers. A caller builds the
 * injector through create or the constructor, then calls injectMembers once per fragment. That
 * call reads one value from each provider and passes it, with the fragment, to static setters
 * named after DaggerBottomSheetFragment and BaseLayersFragment.
 */
package ru.gs.sscclient.ui.serviceobjects.servicelayerssheet;

import android.app.SearchManager;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

import ru.gs.sscclient.ui.base.DaggerBottomSheetFragment_MembersInjector;
import ru.gs.sscclient.ui.base.map.layers.BaseLayersFragment_MembersInjector;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ServiceLayersFragment_MembersInjector implements MembersInjector<ServiceLayersFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<SearchManager> searchManagerProvider;

  public ServiceLayersFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<SearchManager> searchManagerProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.searchManagerProvider = searchManagerProvider;
  }

  public static MembersInjector<ServiceLayersFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<SearchManager> searchManagerProvider) {
    return new ServiceLayersFragment_MembersInjector(androidInjectorProvider, searchManagerProvider);
  }

  @Override
  public void injectMembers(ServiceLayersFragment instance) {
    // The Android injector is set before the search manager. Because get is called on every
    // injection, whether fragments share one instance depends on each provider's binding, not on
    // this class.
    DaggerBottomSheetFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    BaseLayersFragment_MembersInjector.injectSearchManager(instance, searchManagerProvider.get());
  }
}

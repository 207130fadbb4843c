/*
 * Sets the injectable members of a SearchServiceObjectsFragment: its Android injector and its
 * ViewModelProvider.Factory. injectMembers reads one value from each provider and hands it, with
 * the fragment, to static setters. One setter belongs to the DaggerFragment injector from
 * dagger-android, the other to the BaseSearchServiceObjectsFragment injector.
 */
package ru.gs.sscclient.ui.serviceobjectsearch;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

import ru.gs.sscclient.ui.base.layerobjectsearch.BaseSearchServiceObjectsFragment_MembersInjector;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SearchServiceObjectsFragment_MembersInjector implements MembersInjector<SearchServiceObjectsFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public SearchServiceObjectsFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<SearchServiceObjectsFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new SearchServiceObjectsFragment_MembersInjector(androidInjectorProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(SearchServiceObjectsFragment instance) {
    // The Android injector goes in first, then the view model factory. Providers are queried on
    // every call, so a fragment injected twice receives whatever each provider returns at that
    // moment.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    BaseSearchServiceObjectsFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}

/*
 * Injects a SearchServiceObjectsFragment with two members. One is the dispatching Android injector
 * declared by DaggerFragment. The other is a ViewModelProvider.Factory declared by the base search
 * fragment. Both providers are stored once and read on every injectMembers call, which sets the
 * fields in that order. Unlike the layer-objects fragment, no ready view model is injected, so any
 * view model this fragment uses must come from the factory.
 */
package ru.gs.sscclient.ui.task.chooseserviceobject;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

import ru.gs.sscclient.ui.base.layerobjectsearch.BaseSearchServiceObjectsFragment_MembersInjector;

public final class SearchServiceObjectsFragment_MembersInjector implements MembersInjector<SearchServiceObjectsFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public SearchServiceObjectsFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  /**
   * Static shortcut that forwards both providers unchanged to the constructor.
   */
  public static MembersInjector<SearchServiceObjectsFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new SearchServiceObjectsFragment_MembersInjector(androidInjectorProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(SearchServiceObjectsFragment instance) {
    // The inherited DaggerFragment injector is set first. It lets child fragments of this one be
    // injected through the same dispatch map.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    // Only the factory is handed over, through the base search fragment's helper. Creating view
    // models from it is left to the fragment's own code.
    BaseSearchServiceObjectsFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}

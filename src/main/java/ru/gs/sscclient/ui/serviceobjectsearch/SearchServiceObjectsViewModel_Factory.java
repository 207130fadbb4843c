/*
 * Creates SearchServiceObjectsViewModel instances, each wrapping one
 * SearchLayerObjectsViewModelDelegate. get pulls a delegate from the stored provider and
 * constructs a new view model. newInstance accepts a delegate that is already built.
 */
package ru.gs.sscclient.ui.serviceobjectsearch;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SearchServiceObjectsViewModel_Factory implements Factory<SearchServiceObjectsViewModel> {
  private final Provider<SearchLayerObjectsViewModelDelegate> searchLayerObjectsViewModelDelegateProvider;

  public SearchServiceObjectsViewModel_Factory(
      Provider<SearchLayerObjectsViewModelDelegate> searchLayerObjectsViewModelDelegateProvider) {
    this.searchLayerObjectsViewModelDelegateProvider = searchLayerObjectsViewModelDelegateProvider;
  }

  @Override
  public SearchServiceObjectsViewModel get() {
    // Whether two view models share a delegate depends on the provider's binding, since this
    // factory calls get on it for every new view model.
    return new SearchServiceObjectsViewModel(searchLayerObjectsViewModelDelegateProvider.get());
  }

  public static SearchServiceObjectsViewModel_Factory create(
      Provider<SearchLayerObjectsViewModelDelegate> searchLayerObjectsViewModelDelegateProvider) {
    return new SearchServiceObjectsViewModel_Factory(searchLayerObjectsViewModelDelegateProvider);
  }

  public static SearchServiceObjectsViewModel newInstance(
      SearchLayerObjectsViewModelDelegate searchLayerObjectsViewModelDelegate) {
    return new SearchServiceObjectsViewModel(searchLayerObjectsViewModelDelegate);
  }
}

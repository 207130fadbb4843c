/*
 * Fills in the dependencies of a LoadListFragment. The only member set here is the Android
 * injector that the fragment inherits from DaggerFragment, and it is taken from the stored
 * provider each time injectMembers runs.
 */
package ru.gs.sscclient.ui.base.auth.loadlist;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LoadListFragment_MembersInjector implements MembersInjector<LoadListFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  public LoadListFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
  }

  public static MembersInjector<LoadListFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    // Static counterpart of the constructor. It only keeps the provider, so nothing is resolved
    // until injection.
    return new LoadListFragment_MembersInjector(androidInjectorProvider);
  }

  @Override
  public void injectMembers(LoadListFragment instance) {
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
  }
}

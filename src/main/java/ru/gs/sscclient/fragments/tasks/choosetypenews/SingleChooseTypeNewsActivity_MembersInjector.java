/*
 * Dagger MembersInjector for SingleChooseTypeNewsActivity. Its single job is to pass the Android
 * dispatching injector to the DaggerAppCompatActivity base, because the activity declares no
 * injected fields itself.
 */
package ru.gs.sscclient.fragments.tasks.choosetypenews;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

public final class SingleChooseTypeNewsActivity_MembersInjector implements MembersInjector<SingleChooseTypeNewsActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  public SingleChooseTypeNewsActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
  }

  public static MembersInjector<SingleChooseTypeNewsActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    // Stores the provider only; get is deferred until injection.
    return new SingleChooseTypeNewsActivity_MembersInjector(androidInjectorProvider);
  }

  @Override
  public void injectMembers(SingleChooseTypeNewsActivity instance) {
    // Each call fetches the injector anew from the provider and assigns it through the base
    // class's static method.
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
  }
}

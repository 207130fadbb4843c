/*
 * Injects an ObjectPositionReviewMapFragment, whose only member set here is the Android injector
 * inherited from DaggerFragment. injectMembers resolves the single provider on each call and
 * passes the result to the library's DaggerFragment helper.
 */
package ru.gs.sscclient.ui.layerobjectdetails;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ObjectPositionReviewMapFragment_MembersInjector implements MembersInjector<ObjectPositionReviewMapFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  public ObjectPositionReviewMapFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
  }

  public static MembersInjector<ObjectPositionReviewMapFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    return new ObjectPositionReviewMapFragment_MembersInjector(androidInjectorProvider);
  }

  @Override
  public void injectMembers(ObjectPositionReviewMapFragment instance) {
    // The provider is resolved per call rather than at construction, so one injector instance can
    // serve many fragment instances.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
  }
}

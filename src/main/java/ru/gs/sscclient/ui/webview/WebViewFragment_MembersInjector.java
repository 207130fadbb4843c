/*
 * Performs member injection of WelcomeFragment's sibling WebViewFragment for Dagger. The injector
 * keeps a provider of the dispatching Android injector, resolves it each time injectMembers runs,
 * and passes the result to DaggerFragment_MembersInjector. The static create method builds an
 * instance from that provider.
 */
package ru.gs.sscclient.ui.webview;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class WebViewFragment_MembersInjector implements MembersInjector<WebViewFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  public WebViewFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
  }

  public static MembersInjector<WebViewFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    return new WebViewFragment_MembersInjector(androidInjectorProvider);
  }

  @Override
  public void injectMembers(WebViewFragment instance) {
    // The provider is queried on every injection, so whether fragments share one injector depends
    // on how the provider is bound.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
  }
}

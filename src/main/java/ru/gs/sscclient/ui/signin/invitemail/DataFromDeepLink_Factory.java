/*
 * Dagger factory that builds DataFromDeepLink through its one-argument constructor. Each get()
 * takes a fresh String from the provider, so every instance it returns has a null dep id.
 */
package ru.gs.sscclient.ui.signin.invitemail;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DataFromDeepLink_Factory implements Factory<DataFromDeepLink> {
  private final Provider<String> urlNameProvider;

  public DataFromDeepLink_Factory(Provider<String> urlNameProvider) {
    this.urlNameProvider = urlNameProvider;
  }

  @Override
  public DataFromDeepLink get() {
    return newInstance(urlNameProvider.get());
  }

  public static DataFromDeepLink_Factory create(Provider<String> urlNameProvider) {
    return new DataFromDeepLink_Factory(urlNameProvider);
  }

  public static DataFromDeepLink newInstance(String urlName) {
    return new DataFromDeepLink(urlName);
  }
}

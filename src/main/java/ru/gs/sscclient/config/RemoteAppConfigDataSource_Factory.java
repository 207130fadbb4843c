/*
 * Dagger factory for RemoteAppConfigDataSource: it keeps one shared factory instance, and get()
 * builds a new data source on every call.
 */
package ru.gs.sscclient.config;

import dagger.internal.Factory;

public final class RemoteAppConfigDataSource_Factory
    implements Factory<RemoteAppConfigDataSource> {
  /**
   * The factory holds no state, so every create() call can return this one instance.
   */
  private static final RemoteAppConfigDataSource_Factory INSTANCE = new RemoteAppConfigDataSource_Factory();

  @Override
  public RemoteAppConfigDataSource get() {
    return newInstance();
  }

  public static RemoteAppConfigDataSource_Factory create() {
    return INSTANCE;
  }

  public static RemoteAppConfigDataSource newInstance() {
    return new RemoteAppConfigDataSource();
  }
}

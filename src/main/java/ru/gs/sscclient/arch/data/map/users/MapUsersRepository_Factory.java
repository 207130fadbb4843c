/*
 * Supplies MapUsersRepository objects to Dagger, each built with the no-argument constructor.
 */
package ru.gs.sscclient.arch.data.map.users;

import dagger.internal.Factory;

public final class MapUsersRepository_Factory implements Factory<MapUsersRepository> {
  /**
   * One shared stateless factory is returned by create; get and newInstance each build a fresh
   * repository on every call.
   */
  private static final MapUsersRepository_Factory INSTANCE = new MapUsersRepository_Factory();

  @Override
  public MapUsersRepository get() {
    return new MapUsersRepository();
  }

  public static MapUsersRepository_Factory create() {
    return INSTANCE;
  }

  public static MapUsersRepository newInstance() {
    return new MapUsersRepository();
  }
}

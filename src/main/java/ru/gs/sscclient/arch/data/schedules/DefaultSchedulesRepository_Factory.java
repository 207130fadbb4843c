/*
 * Dagger factory for a DefaultSchedulesRepository that needs no dependencies. create() always
 * returns one shared factory instance, while get() and newInstance() each construct a new
 * repository.
 */
package ru.gs.sscclient.arch.data.schedules;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DefaultSchedulesRepository_Factory implements Factory<DefaultSchedulesRepository> {
  private static final DefaultSchedulesRepository_Factory INSTANCE = new DefaultSchedulesRepository_Factory();

  @Override
  public DefaultSchedulesRepository get() {
    return new DefaultSchedulesRepository();
  }

  public static DefaultSchedulesRepository_Factory create() {
    return INSTANCE;
  }

  public static DefaultSchedulesRepository newInstance() {
    return new DefaultSchedulesRepository();
  }
}

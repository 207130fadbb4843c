/*
 * Builds LoadServersUseCase objects for Dagger; create() hands back the static INSTANCE, and get()
 * delegates to newInstance(), which calls the no-argument constructor.
 */
package ru.gs.sscclient.domain.auth;

import dagger.internal.Factory;

public final class LoadServersUseCase_Factory implements Factory<LoadServersUseCase> {
  private static final LoadServersUseCase_Factory INSTANCE = new LoadServersUseCase_Factory();

  @Override
  public LoadServersUseCase get() {
    return newInstance();
  }

  public static LoadServersUseCase_Factory create() {
    return INSTANCE;
  }

  public static LoadServersUseCase newInstance() {
    return new LoadServersUseCase();
  }
}

/*
 * Builds LoadOrgsListUseCase objects for Dagger through one shared, stateless factory; each get()
 * or newInstance() call constructs a separate use case.
 */
package ru.gs.sscclient.domain.auth;

import dagger.internal.Factory;

public final class LoadOrgsListUseCase_Factory implements Factory<LoadOrgsListUseCase> {
  private static final LoadOrgsListUseCase_Factory INSTANCE = new LoadOrgsListUseCase_Factory();

  @Override
  public LoadOrgsListUseCase get() {
    return newInstance();
  }

  public static LoadOrgsListUseCase_Factory create() {
    return INSTANCE;
  }

  public static LoadOrgsListUseCase newInstance() {
    return new LoadOrgsListUseCase();
  }
}

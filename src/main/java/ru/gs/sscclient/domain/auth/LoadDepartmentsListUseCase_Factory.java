/*
 * Builds LoadDepartmentsListUseCase objects for Dagger; because the constructor takes no
 * arguments, one stateless factory held in INSTANCE is shared by all create() callers.
 */
package ru.gs.sscclient.domain.auth;

import dagger.internal.Factory;

public final class LoadDepartmentsListUseCase_Factory implements Factory<LoadDepartmentsListUseCase> {
  private static final LoadDepartmentsListUseCase_Factory INSTANCE = new LoadDepartmentsListUseCase_Factory();

  @Override
  public LoadDepartmentsListUseCase get() {
    return newInstance();
  }

  public static LoadDepartmentsListUseCase_Factory create() {
    return INSTANCE;
  }

  public static LoadDepartmentsListUseCase newInstance() {
    return new LoadDepartmentsListUseCase();
  }
}

/*
 * Supplies the dependency graph with LoadDepartmentListUseCase objects built by a no-argument
 * constructor.
 */
package ru.gs.sscclient.ui.schedules;

import dagger.internal.Factory;

public final class LoadDepartmentListUseCase_Factory implements Factory<LoadDepartmentListUseCase> {
  /**
   * One stateless factory is enough because get() still creates a new use case on every call.
   */
  private static final LoadDepartmentListUseCase_Factory INSTANCE = new LoadDepartmentListUseCase_Factory();

  @Override
  public LoadDepartmentListUseCase get() {
    return newInstance();
  }

  public static LoadDepartmentListUseCase_Factory create() {
    return INSTANCE;
  }

  public static LoadDepartmentListUseCase newInstance() {
    return new LoadDepartmentListUseCase();
  }
}

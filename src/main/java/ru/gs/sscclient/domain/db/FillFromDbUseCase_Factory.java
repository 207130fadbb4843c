/*
 * Supplies FillFromDbUseCase objects to Dagger through one shared factory that needs no
 * dependencies.
 */
package ru.gs.sscclient.domain.db;

import dagger.internal.Factory;

public final class FillFromDbUseCase_Factory implements Factory<FillFromDbUseCase> {
  /**
   * The single factory holds no state, yet get still builds a fresh use case on each call.
   */
  private static final FillFromDbUseCase_Factory INSTANCE = new FillFromDbUseCase_Factory();

  @Override
  public FillFromDbUseCase get() {
    return newInstance();
  }

  public static FillFromDbUseCase_Factory create() {
    return INSTANCE;
  }

  public static FillFromDbUseCase newInstance() {
    return new FillFromDbUseCase();
  }
}

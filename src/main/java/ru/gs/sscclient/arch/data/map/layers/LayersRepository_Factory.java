/*
 * Supplies LayersRepository objects to Dagger, each built with the no-argument constructor.
 */
package ru.gs.sscclient.arch.data.map.layers;

import dagger.internal.Factory;

public final class LayersRepository_Factory implements Factory<LayersRepository> {
  /**
   * One shared stateless factory is returned by create; get and newInstance still build a new
   * repository per call.
   */
  private static final LayersRepository_Factory INSTANCE = new LayersRepository_Factory();

  @Override
  public LayersRepository get() {
    return new LayersRepository();
  }

  public static LayersRepository_Factory create() {
    return INSTANCE;
  }

  public static LayersRepository newInstance() {
    return new LayersRepository();
  }
}

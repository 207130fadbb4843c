/*
 * Dagger factory for CacheLayerObjectsManager: create() hands out one shared, stateless factory,
 * while get() and newInstance() each build a new manager through its no-argument constructor.
 */
package ru.gs.sscclient.mngrs.layerobjects;

import dagger.internal.Factory;

public final class CacheLayerObjectsManager_Factory implements Factory<CacheLayerObjectsManager> {
  private static final CacheLayerObjectsManager_Factory INSTANCE = new CacheLayerObjectsManager_Factory();

  @Override
  public CacheLayerObjectsManager get() {
    return new CacheLayerObjectsManager();
  }

  public static CacheLayerObjectsManager_Factory create() {
    return INSTANCE;
  }

  public static CacheLayerObjectsManager newInstance() {
    return new CacheLayerObjectsManager();
  }
}

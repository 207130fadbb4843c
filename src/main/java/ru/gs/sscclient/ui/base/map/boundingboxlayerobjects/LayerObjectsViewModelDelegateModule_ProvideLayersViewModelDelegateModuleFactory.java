/*
 * Supplies BoundingBoxLayerObjectsViewModelDelegate from the LayerObjectsViewModelDelegateModule
 * instance the factory holds. get() forwards to a static helper, which calls the module's provide
 * method and rejects a null result.
 */
package ru.gs.sscclient.ui.base.map.boundingboxlayerobjects;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LayerObjectsViewModelDelegateModule_ProvideLayersViewModelDelegateModuleFactory implements Factory<BoundingBoxLayerObjectsViewModelDelegate> {
  private final LayerObjectsViewModelDelegateModule module;

  public LayerObjectsViewModelDelegateModule_ProvideLayersViewModelDelegateModuleFactory(
      LayerObjectsViewModelDelegateModule module) {
    this.module = module;
  }

  @Override
  public BoundingBoxLayerObjectsViewModelDelegate get() {
    return provideLayersViewModelDelegateModule(module);
  }

  public static LayerObjectsViewModelDelegateModule_ProvideLayersViewModelDelegateModuleFactory create(
      LayerObjectsViewModelDelegateModule module) {
    return new LayerObjectsViewModelDelegateModule_ProvideLayersViewModelDelegateModuleFactory(module);
  }

  public static BoundingBoxLayerObjectsViewModelDelegate provideLayersViewModelDelegateModule(
      LayerObjectsViewModelDelegateModule instance) {
    // Each call runs the module method again, so whether the same delegate is returned depends on
    // that method. A null result throws a NullPointerException with this message instead of
    // reaching the objects that depend on it.
    return Preconditions.checkNotNull(instance.provideLayersViewModelDelegateModule(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Adapts a provider method on LayerObjectsFilterViewModelDelegateModule into a factory for the
 * FilterViewModelDelegate interface. The factory keeps the module instance and calls its method on
 * every get(), so whether the same delegate comes back twice depends entirely on that module
 * method. create() only wraps the module and calls nothing.
 */
package ru.gs.sscclient.ui.base.layerobjects.filter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LayerObjectsFilterViewModelDelegateModule_ProvideLayerObjectsFilterViewModelDelegateFactory implements Factory<FilterViewModelDelegate> {
  private final LayerObjectsFilterViewModelDelegateModule module;

  public LayerObjectsFilterViewModelDelegateModule_ProvideLayerObjectsFilterViewModelDelegateFactory(
      LayerObjectsFilterViewModelDelegateModule module) {
    this.module = module;
  }

  @Override
  public FilterViewModelDelegate get() {
    return provideLayerObjectsFilterViewModelDelegate(module);
  }

  public static LayerObjectsFilterViewModelDelegateModule_ProvideLayerObjectsFilterViewModelDelegateFactory create(
      LayerObjectsFilterViewModelDelegateModule module) {
    return new LayerObjectsFilterViewModelDelegateModule_ProvideLayerObjectsFilterViewModelDelegateFactory(module);
  }

  public static FilterViewModelDelegate provideLayerObjectsFilterViewModelDelegate(
      LayerObjectsFilterViewModelDelegateModule instance) {
    // The module method is not marked @Nullable, so a null result is rejected here with this
    // message instead of being passed on to consumers of the delegate.
    return Preconditions.checkNotNull(instance.provideLayerObjectsFilterViewModelDelegate(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

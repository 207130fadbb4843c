/*
 * Supplies MapUsersViewModelDelegate values by calling the module's provide method on each get().
 * The static create and provide methods let callers build the factory, or obtain a value without
 * holding a factory instance.
 */
package ru.gs.sscclient.ui.base.map.users;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MapUsersViewModelDelegateModule_ProvideMapUsersViewModelDelegateModuleFactory implements Factory<MapUsersViewModelDelegate> {
  private final MapUsersViewModelDelegateModule module;

  public MapUsersViewModelDelegateModule_ProvideMapUsersViewModelDelegateModuleFactory(MapUsersViewModelDelegateModule module) {
    this.module = module;
  }

  @Override
  public MapUsersViewModelDelegate get() {
    return provideMapUsersViewModelDelegateModule(module);
  }

  public static MapUsersViewModelDelegateModule_ProvideMapUsersViewModelDelegateModuleFactory create(
      MapUsersViewModelDelegateModule module) {
    return new MapUsersViewModelDelegateModule_ProvideMapUsersViewModelDelegateModuleFactory(module);
  }

  public static MapUsersViewModelDelegate provideMapUsersViewModelDelegateModule(
      MapUsersViewModelDelegateModule instance) {
    // A null from the module's method fails here with this message instead of reaching the
    // injection site.
    return Preconditions.checkNotNull(instance.provideMapUsersViewModelDelegateModule(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

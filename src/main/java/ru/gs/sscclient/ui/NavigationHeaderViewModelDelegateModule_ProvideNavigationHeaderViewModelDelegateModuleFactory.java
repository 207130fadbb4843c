/*
 * Adapts a method of NavigationHeaderViewModelDelegateModule to Dagger's Factory interface: the
 * module instance given at construction is kept, and each get() calls its
 * provideNavigationHeaderViewModelDelegateModule method and returns the result after a null check,
 * with no caching.
 */
package ru.gs.sscclient.ui;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NavigationHeaderViewModelDelegateModule_ProvideNavigationHeaderViewModelDelegateModuleFactory implements Factory<NavigationHeaderViewModelDelegate> {
  private final NavigationHeaderViewModelDelegateModule module;

  public NavigationHeaderViewModelDelegateModule_ProvideNavigationHeaderViewModelDelegateModuleFactory(
      NavigationHeaderViewModelDelegateModule module) {
    this.module = module;
  }

  @Override
  public NavigationHeaderViewModelDelegate get() {
    return provideNavigationHeaderViewModelDelegateModule(module);
  }

  public static NavigationHeaderViewModelDelegateModule_ProvideNavigationHeaderViewModelDelegateModuleFactory create(
      NavigationHeaderViewModelDelegateModule module) {
    return new NavigationHeaderViewModelDelegateModule_ProvideNavigationHeaderViewModelDelegateModuleFactory(module);
  }

  public static NavigationHeaderViewModelDelegate provideNavigationHeaderViewModelDelegateModule(
      NavigationHeaderViewModelDelegateModule instance) {
    // A null result throws NullPointerException with this message, so a module that returns null
    // fails at injection time instead of passing null on to whatever depends on the delegate.
    return Preconditions.checkNotNull(instance.provideNavigationHeaderViewModelDelegateModule(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

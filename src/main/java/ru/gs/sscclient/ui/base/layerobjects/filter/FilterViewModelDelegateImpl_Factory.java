/*
 * Supplies FilterViewModelDelegateImpl, which needs no dependencies. One shared factory instance
 * from create() serves every request, while get() still returns a new delegate on each call.
 */
package ru.gs.sscclient.ui.base.layerobjects.filter;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FilterViewModelDelegateImpl_Factory implements Factory<FilterViewModelDelegateImpl> {
  private static final FilterViewModelDelegateImpl_Factory INSTANCE = new FilterViewModelDelegateImpl_Factory();

  @Override
  public FilterViewModelDelegateImpl get() {
    return newInstance();
  }

  public static FilterViewModelDelegateImpl_Factory create() {
    return INSTANCE;
  }

  public static FilterViewModelDelegateImpl newInstance() {
    return new FilterViewModelDelegateImpl();
  }
}

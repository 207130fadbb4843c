/*
 * Dagger factory that builds an ExceptionFormatter from a provided Context.
 */
package ru.gs.sscclient.mngrs.dialogs;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExceptionFormatter_Factory implements Factory<ExceptionFormatter> {
  private final Provider<Context> contextProvider;

  public ExceptionFormatter_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ExceptionFormatter get() {
    return newInstance(contextProvider.get());
  }

  public static ExceptionFormatter_Factory create(Provider<Context> contextProvider) {
    return new ExceptionFormatter_Factory(contextProvider);
  }

  /**
   * Builds the formatter directly from the given context, without going through a provider.
   */
  public static ExceptionFormatter newInstance(Context context) {
    return new ExceptionFormatter(context);
  }
}

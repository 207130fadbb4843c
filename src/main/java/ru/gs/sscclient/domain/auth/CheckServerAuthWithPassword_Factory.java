/*
 * Builds CheckServerAuthWithPassword objects for Dagger with no dependencies; create() always
 * returns the single static factory, while get() constructs a new object on every call.
 */
package ru.gs.sscclient.domain.auth;

import dagger.internal.Factory;

public final class CheckServerAuthWithPassword_Factory implements Factory<CheckServerAuthWithPassword> {
  private static final CheckServerAuthWithPassword_Factory INSTANCE = new CheckServerAuthWithPassword_Factory();

  @Override
  public CheckServerAuthWithPassword get() {
    return newInstance();
  }

  public static CheckServerAuthWithPassword_Factory create() {
    return INSTANCE;
  }

  public static CheckServerAuthWithPassword newInstance() {
    return new CheckServerAuthWithPassword();
  }
}

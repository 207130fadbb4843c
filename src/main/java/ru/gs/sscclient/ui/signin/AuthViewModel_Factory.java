/*
 * Builds dependency-free AuthViewModel instances; create always hands out one shared factory
 * object, while each get or newInstance returns a new view model.
 */
package ru.gs.sscclient.ui.signin;

import dagger.internal.Factory;

public final class AuthViewModel_Factory implements Factory<AuthViewModel> {
  private static final AuthViewModel_Factory INSTANCE = new AuthViewModel_Factory();

  @Override
  public AuthViewModel get() {
    return new AuthViewModel();
  }

  public static AuthViewModel_Factory create() {
    return INSTANCE;
  }

  public static AuthViewModel newInstance() {
    return new AuthViewModel();
  }
}

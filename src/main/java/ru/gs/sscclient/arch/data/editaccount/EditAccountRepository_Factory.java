/*
 * Supplies EditAccountRepository objects through Dagger's Factory interface, building each one
 * with the no-argument constructor.
 */
package ru.gs.sscclient.arch.data.editaccount;

import dagger.internal.Factory;

public final class EditAccountRepository_Factory implements Factory<EditAccountRepository> {
  /**
   * The factory keeps no state, so create hands out this one shared instance, while get and
   * newInstance each build a new repository.
   */
  private static final EditAccountRepository_Factory INSTANCE = new EditAccountRepository_Factory();

  @Override
  public EditAccountRepository get() {
    return new EditAccountRepository();
  }

  public static EditAccountRepository_Factory create() {
    return INSTANCE;
  }

  public static EditAccountRepository newInstance() {
    return new EditAccountRepository();
  }
}

/*
 * Injects a ChooseContractActivity. injectMembers obtains a DispatchingAndroidInjector from the
 * provider passed at construction and gives it, with the activity, to the DaggerAppCompatActivity
 * member-injection routine.
 */
package ru.gs.sscclient.ui.task.choosecontract;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

public final class ChooseContractActivity_MembersInjector implements MembersInjector<ChooseContractActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  public ChooseContractActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
  }

  public static MembersInjector<ChooseContractActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    return new ChooseContractActivity_MembersInjector(androidInjectorProvider);
  }

  /**
   * A fresh provider.get() runs on every call, so the injector is not captured when this object is
   * created.
   */
  @Override
  public void injectMembers(ChooseContractActivity instance) {
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
  }
}

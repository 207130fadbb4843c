/*
 * Creates ChooseContractViewModel instances. get() pulls a CoroutineDispatcher from the stored
 * provider and builds the view model through newInstance. create wraps a provider, and newInstance
 * takes a dispatcher directly.
 */
package ru.gs.sscclient.ui.task.choosecontract;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class ChooseContractViewModel_Factory implements Factory<ChooseContractViewModel> {
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public ChooseContractViewModel_Factory(Provider<CoroutineDispatcher> dispatcherProvider) {
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ChooseContractViewModel get() {
    // Each call yields a new view model with a dispatcher fetched from the provider at that
    // moment.
    return newInstance(dispatcherProvider.get());
  }

  public static ChooseContractViewModel_Factory create(
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new ChooseContractViewModel_Factory(dispatcherProvider);
  }

  public static ChooseContractViewModel newInstance(CoroutineDispatcher dispatcher) {
    return new ChooseContractViewModel(dispatcher);
  }
}

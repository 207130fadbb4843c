/*
 * Builds TaskViewModel instances for Dagger. get() pulls a TaskDownloadUseCase from the provider
 * and constructs a new view model on every call; create wraps a provider, and newInstance builds
 * one directly from a use case.
 */
package ru.gs.sscclient.activities.task;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.gs.sscclient.domain.task.TaskDownloadUseCase;

public final class TaskViewModel_Factory implements Factory<TaskViewModel> {
  private final Provider<TaskDownloadUseCase> taskDownloadUseCaseProvider;

  public TaskViewModel_Factory(Provider<TaskDownloadUseCase> taskDownloadUseCaseProvider) {
    this.taskDownloadUseCaseProvider = taskDownloadUseCaseProvider;
  }

  @Override
  public TaskViewModel get() {
    return new TaskViewModel(taskDownloadUseCaseProvider.get());
  }

  public static TaskViewModel_Factory create(
      Provider<TaskDownloadUseCase> taskDownloadUseCaseProvider) {
    return new TaskViewModel_Factory(taskDownloadUseCaseProvider);
  }

  public static TaskViewModel newInstance(TaskDownloadUseCase taskDownloadUseCase) {
    return new TaskViewModel(taskDownloadUseCase);
  }
}

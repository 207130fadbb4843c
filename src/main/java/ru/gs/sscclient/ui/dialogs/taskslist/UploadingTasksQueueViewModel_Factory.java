/*
 * Supplies UploadingTasksQueueViewModel instances through its no-argument constructor. Because the
 * factory holds no providers, the single INSTANCE serves every caller, and get and newInstance
 * both build a new view model on each call.
 */
package ru.gs.sscclient.ui.dialogs.taskslist;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class UploadingTasksQueueViewModel_Factory implements Factory<UploadingTasksQueueViewModel> {
  private static final UploadingTasksQueueViewModel_Factory INSTANCE = new UploadingTasksQueueViewModel_Factory();

  @Override
  public UploadingTasksQueueViewModel get() {
    return newInstance();
  }

  public static UploadingTasksQueueViewModel_Factory create() {
    return INSTANCE;
  }

  public static UploadingTasksQueueViewModel newInstance() {
    return new UploadingTasksQueueViewModel();
  }
}

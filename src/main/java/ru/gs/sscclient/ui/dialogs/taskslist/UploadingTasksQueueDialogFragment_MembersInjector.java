/*
 * Fills the injectable fields of an UploadingTasksQueueDialogFragment from two providers: the
 * Android injector kept by its dagger.android dialog base class, and the ViewModelProvider.Factory
 * the dialog stores in its factory field. Callers get an injector from create and then call
 * injectMembers for each fragment, which asks both providers again on every call.
 */
package ru.gs.sscclient.ui.dialogs.taskslist;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatDialogFragment_MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class UploadingTasksQueueDialogFragment_MembersInjector implements MembersInjector<UploadingTasksQueueDialogFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ViewModelProvider.Factory> factoryProvider;

  public UploadingTasksQueueDialogFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> factoryProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.factoryProvider = factoryProvider;
  }

  public static MembersInjector<UploadingTasksQueueDialogFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> factoryProvider) {
    return new UploadingTasksQueueDialogFragment_MembersInjector(androidInjectorProvider, factoryProvider);
  }

  @Override
  public void injectMembers(UploadingTasksQueueDialogFragment instance) {
    // The base class field is written before the dialog's own field. Whether get() returns a new
    // or a shared object depends on how each provider's binding is scoped.
    DaggerAppCompatDialogFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectFactory(instance, factoryProvider.get());
  }

  // This helper is static so it can set this one field without a full injector. It assigns the
  // field directly, so factory must not be private in the dialog class.
  public static void injectFactory(UploadingTasksQueueDialogFragment instance,
      ViewModelProvider.Factory factory) {
    instance.factory = factory;
  }
}

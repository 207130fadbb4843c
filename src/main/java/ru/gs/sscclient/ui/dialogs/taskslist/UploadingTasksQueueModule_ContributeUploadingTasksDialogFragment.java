/*
 * Declares a dagger.android subcomponent for UploadingTasksQueueDialogFragment and adds its
 * factory to the multibound map keyed by the fragment's class. A DispatchingAndroidInjector can
 * then find the right injector when the dialog asks to be injected.
 */
package ru.gs.sscclient.ui.dialogs.taskslist;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
    subcomponents = UploadingTasksQueueModule_ContributeUploadingTasksDialogFragment.UploadingTasksQueueDialogFragmentSubcomponent.class
)
public abstract class UploadingTasksQueueModule_ContributeUploadingTasksDialogFragment {
  private UploadingTasksQueueModule_ContributeUploadingTasksDialogFragment() {
  }

  /**
   * Puts the subcomponent factory into the map under the dialog's Class key. A second binding with
   * the same key would make the map fail to build.
   */
  @Binds
  @IntoMap
  @ClassKey(UploadingTasksQueueDialogFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      UploadingTasksQueueDialogFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface UploadingTasksQueueDialogFragmentSubcomponent extends AndroidInjector<UploadingTasksQueueDialogFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<UploadingTasksQueueDialogFragment> {
    }
  }
}

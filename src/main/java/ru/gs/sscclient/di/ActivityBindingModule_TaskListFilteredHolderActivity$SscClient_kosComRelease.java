/*
 * Sets up injection for TaskListHolderActivity. Its subcomponent combines the task list, upload
 * queue and account modules, and its factory is filed in the class-keyed injector map. When the
 * activity requests injection, the dispatching injector finds the factory by class and builds a
 * subcomponent around that activity instance.
 */
package ru.gs.sscclient.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ru.gs.sscclient.ui.base.auth.AccountInteractDelegateModule;
import ru.gs.sscclient.ui.dialogs.taskslist.UploadingTasksQueueModule;
import ru.gs.sscclient.ui.tasks.TaskListHolderActivity;
import ru.gs.sscclient.ui.tasks.TasksListModule;
import ru.gs.sscclinet.shared.di.ActivityScoped;

/**
 * This module binds the {@link TaskListHolderActivity}
 * to the {@link AndroidInjector} injector so its fields can be injected.
 */
@Module(subcomponents = ActivityBindingModule_TaskListFilteredHolderActivity$SscClient_kosComRelease.TaskListHolderActivitySubcomponent.class)
public abstract class ActivityBindingModule_TaskListFilteredHolderActivity$SscClient_kosComRelease {

    /**
     * Private so the module cannot be instantiated; it holds only an abstract binding.
     */
    private ActivityBindingModule_TaskListFilteredHolderActivity$SscClient_kosComRelease() {}

    @ActivityScoped
    @Subcomponent(modules = {
            TasksListModule.class,
            UploadingTasksQueueModule.class,
            AccountInteractDelegateModule.class
    })
    public interface TaskListHolderActivitySubcomponent extends AndroidInjector<TaskListHolderActivity> {

        // create binds the TaskListHolderActivity instance into the new subcomponent.
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<TaskListHolderActivity> {}
    }

    /**
     * The key is TaskListHolderActivity.class, the type this subcomponent injects, and injection
     * looks it up by the instance's runtime class.
     */
    @Binds
    @IntoMap
    @ClassKey(TaskListHolderActivity.class)
    abstract AndroidInjector.Factory<?>
    bindAndroidInjectorFactory(TaskListHolderActivitySubcomponent.Factory builder);
}

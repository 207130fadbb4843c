/*
 * Sets up TaskActivity's injector from three modules. TaskModule is used by no other activity
 * here, while the account and upload-queue modules are shared with MainActivity and
 * TaskListHolderActivity. The factory is stored under the activity class so the dispatching
 * injector can build the subcomponent.
 */
package ru.gs.sscclient.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ru.gs.sscclient.activities.task.TaskActivity;
import ru.gs.sscclient.activities.task.TaskModule;
import ru.gs.sscclient.ui.base.auth.AccountInteractDelegateModule;
import ru.gs.sscclient.ui.dialogs.taskslist.UploadingTasksQueueModule;
import ru.gs.sscclinet.shared.di.ActivityScoped;

/**
 * This module binds the {@link ru.gs.sscclient.activities.task.TaskActivity}
 * to the {@link AndroidInjector} injector so its fields can be injected.
 */
@Module(subcomponents = ActivityBindingModule_TaskActivity$SscClient_kosComRelease.TaskActivitySubcomponent.class)
public abstract class ActivityBindingModule_TaskActivity$SscClient_kosComRelease {

    private ActivityBindingModule_TaskActivity$SscClient_kosComRelease() {}

    @ActivityScoped
    @Subcomponent(modules = {
            TaskModule.class,
            AccountInteractDelegateModule.class,
            UploadingTasksQueueModule.class
    })
    public interface TaskActivitySubcomponent extends AndroidInjector<TaskActivity> {

        // Binds the TaskActivity instance into the graph when create is called.
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<TaskActivity> {}
    }

    /**
     * Registers the factory under TaskActivity.class; lookup uses the instance's exact class.
     */
    @Binds
    @IntoMap
    @ClassKey(TaskActivity.class)
    abstract AndroidInjector.Factory<?>
    bindAndroidInjectorFactory(TaskActivitySubcomponent.Factory builder);
}

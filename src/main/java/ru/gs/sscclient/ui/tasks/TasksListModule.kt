/*
 * Dagger module that generates an injector for TaskListFragment, scoped with FragmentScoped, so
 * the fragment can receive its dependencies through Android injection.
 */
package ru.gs.sscclient.ui.tasks

import dagger.Module
import dagger.android.ContributesAndroidInjector

import ru.gs.sscclient.fragments.tasks.TaskListFragment
import ru.gs.sscclinet.shared.di.FragmentScoped

@Module
abstract class TasksListModule {

    @FragmentScoped
    @ContributesAndroidInjector
    internal abstract fun contributesAndroidInjectorTaskListFragment(): TaskListFragment

}

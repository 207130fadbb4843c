/*
 * Dagger module that gives TaskMapFragment an injector in the fragment scope and adds
 * TaskViewModel to the view-model map under its own class key.
 */
package ru.gs.sscclient.activities.task

import androidx.lifecycle.ViewModel
import dagger.Binds
import dagger.Module
import dagger.android.ContributesAndroidInjector
import dagger.multibindings.IntoMap
import ru.gs.sscclinet.shared.di.FragmentScoped
import ru.gs.sscclinet.shared.di.ViewModelKey

@Module
abstract class TaskModule {
    @FragmentScoped
    @ContributesAndroidInjector
    internal abstract fun contributeTaskMapFragment(): TaskMapFragment

    @Binds
    @IntoMap
    @ViewModelKey(TaskViewModel::class)
    internal abstract fun bindTaskViewModel(viewModel: TaskViewModel): ViewModel
}

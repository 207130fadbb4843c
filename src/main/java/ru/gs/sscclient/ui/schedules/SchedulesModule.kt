/*
 * Dagger module that creates a fragment-scoped injector for SchedulesListFragment and binds
 * ScheduleListViewModel into a ViewModel map keyed by its class.
 */
package ru.gs.sscclient.ui.schedules

import androidx.lifecycle.ViewModel
import dagger.Binds
import dagger.Module
import dagger.android.ContributesAndroidInjector
import dagger.multibindings.IntoMap
import ru.gs.sscclinet.shared.di.FragmentScoped
import ru.gs.sscclinet.shared.di.ViewModelKey

@Module
abstract class SchedulesModule {

    @ContributesAndroidInjector
    @FragmentScoped
    internal abstract fun contributeSchedulesListFragment(): SchedulesListFragment

    @Binds
    @IntoMap
    @ViewModelKey(ScheduleListViewModel::class)
    internal abstract fun bindScheduleListViewModel(viewModel: ScheduleListViewModel): ViewModel
}

/*
 * Dagger module for the schedule detail screen. Each ContributesAndroidInjector method makes
 * Dagger generate a fragment-scoped subcomponent, so that fragment type can be field-injected. The
 * Binds IntoMap entry adds ScheduleDetailViewModel to a class-keyed ViewModel map that a factory
 * can draw from.
 */
package ru.gs.sscclient.ui.scheduledetails

import androidx.lifecycle.ViewModel
import dagger.Binds
import dagger.Module
import dagger.android.ContributesAndroidInjector
import dagger.multibindings.IntoMap
import ru.gs.sscclient.ui.scheduledetails.calendar.StartTimeCalendarFragment
import ru.gs.sscclinet.shared.di.FragmentScoped
import ru.gs.sscclinet.shared.di.ViewModelKey

@Module
abstract class ScheduleDetailsModule {
    @ContributesAndroidInjector()
    @FragmentScoped
    internal abstract fun contributeScheduleDetailFragment(): ScheduleDetailFragment

    @ContributesAndroidInjector()
    @FragmentScoped
    internal abstract fun contributeWorkTimeScheduleDialogFragment(): WorkTimeScheduleDialogFragment

    @ContributesAndroidInjector()
    @FragmentScoped
    internal abstract fun contributeChangeTitleScheduleDialogFragment(): TitleScheduleDialogFragment


    @ContributesAndroidInjector()
    @FragmentScoped
    internal abstract fun contributeStartTimeCalendarFragment(): StartTimeCalendarFragment


    /**
     * Dagger ignores the method name here; the ViewModelKey annotation alone sets the map key.
     */
    @Binds
    @IntoMap
    @ViewModelKey(ScheduleDetailViewModel::class)
    internal abstract fun bindAuthViewModel(viewModel: ScheduleDetailViewModel): ViewModel
}

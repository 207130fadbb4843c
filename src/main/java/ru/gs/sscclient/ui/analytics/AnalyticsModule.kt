/*
 * Generates a fragment-scoped Dagger subcomponent, so RealTimeAnalyticFragment is injected when it
 * attaches inside the main activity.
 */
package ru.gs.sscclient.ui.analytics

import dagger.Module
import dagger.android.ContributesAndroidInjector
import ru.gs.sscclient.fragments.analytic.RealTimeAnalyticFragment
import ru.gs.sscclinet.shared.di.FragmentScoped

/**
 * Injects the task statistics screen (RealTimeAnalyticFragment) of the main activity.
 */
@Module
abstract class AnalyticsModule {

    @FragmentScoped
    @ContributesAndroidInjector
    internal abstract fun contributesAndroidInjectorRealTimeAnalyticFragment(): RealTimeAnalyticFragment
}

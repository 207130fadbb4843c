/*
 * Dagger module that gives WebViewFragment its injector, with one FragmentScoped subcomponent for
 * each fragment instance.
 */
package ru.gs.sscclient.ui.webview

import dagger.Module
import dagger.android.ContributesAndroidInjector

import ru.gs.sscclinet.shared.di.FragmentScoped

@Module
abstract class WebViewModule {

    /**
     * The assigned organisation's page is the web view the main screen shows.
     */
    @FragmentScoped
    @ContributesAndroidInjector
    abstract fun contributeAssignedOrganizationInfoFragment(): WebViewFragment
}

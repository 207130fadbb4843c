/*
 * Adds the launcher's pieces to the Dagger graph. Two subcomponents inject the rooted-device
 * dialogs, each with a fragment-scoped lifetime. An entry in the view model map, keyed by
 * LaunchViewModel's class, lets the injected ViewModelProvider.Factory build it.
 */
package ru.gs.sscclient.ui

import androidx.lifecycle.ViewModel

import dagger.Binds
import dagger.Module
import dagger.android.ContributesAndroidInjector
import dagger.multibindings.IntoMap

import ru.gs.sscclient.ui.dialogs.AskForRootAccessDialogFragment
import ru.gs.sscclient.ui.dialogs.RootDeviceFoundDialogFragment
import ru.gs.sscclinet.shared.di.FragmentScoped
import ru.gs.sscclinet.shared.di.ViewModelKey

/**
 * The launcher's graph: its view model, shared with the rooted-device dialogs it may show.
 */
@Module
abstract class LauncherModule {

    @FragmentScoped
    @ContributesAndroidInjector
    internal abstract fun contributeRootDeviceFoundDialogFragment(): RootDeviceFoundDialogFragment

    @FragmentScoped
    @ContributesAndroidInjector
    internal abstract fun contributeAskForRootAccessDialogFragment(): AskForRootAccessDialogFragment

    @Binds
    @IntoMap
    @ViewModelKey(LaunchViewModel::class)
    internal abstract fun bindLaunchViewModel(viewModel: LaunchViewModel): ViewModel
}

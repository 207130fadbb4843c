/*
 * Dagger module for the settings screen: it has dagger-android generate injectors for the settings
 * fragment and its four dialog fragments, each in fragment scope, and binds SettingsViewModel into
 * the ViewModel map under its class key.
 */
package ru.gs.sscclient.ui.settings

import androidx.lifecycle.ViewModel
import dagger.Binds
import dagger.Module
import dagger.android.ContributesAndroidInjector
import dagger.multibindings.IntoMap
import ru.gs.sscclinet.shared.di.FragmentScoped
import ru.gs.sscclinet.shared.di.ViewModelKey

@Module
abstract class SettingsModule {

    @ContributesAndroidInjector
    @FragmentScoped
    internal abstract fun contributeSettingsFragment(): SettingsFragment

    @ContributesAndroidInjector
    @FragmentScoped
    internal abstract fun contributeVideoQualitySettingDialogFragment(): VideoQualitySettingDialogFragment

    @ContributesAndroidInjector
    @FragmentScoped
    internal abstract fun contributeImageSizeSettingDialogFragment(): ImageSizeSettingDialogFragment

    @ContributesAndroidInjector
    @FragmentScoped
    internal abstract fun contributeImageQualitySettingDialogFragment(): ImageQualitySettingDialogFragment

    @ContributesAndroidInjector
    @FragmentScoped
    internal abstract fun contributeMapTileSettingDialogFragment(): MapTileSettingDialogFragment

    /**
     * Puts SettingsViewModel into the multibound ViewModel map keyed by its class, where a
     * ViewModelProvider.Factory can look it up; Dagger must be able to construct SettingsViewModel
     * itself.
     */
    @Binds
    @IntoMap
    @ViewModelKey(SettingsViewModel::class)
    internal abstract fun bindSettingsViewModel(viewModel: SettingsViewModel): ViewModel


}

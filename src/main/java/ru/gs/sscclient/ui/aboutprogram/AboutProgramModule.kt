/*
 * Dagger module where ContributesAndroidInjector has dagger.android generate an injector
 * subcomponent for AboutFragment, and FragmentScoped ties scoped bindings to it.
 */
package ru.gs.sscclient.ui.aboutprogram

import dagger.Module
import dagger.android.ContributesAndroidInjector

import ru.gs.sscclient.fragments.about.AboutFragment
import ru.gs.sscclinet.shared.di.FragmentScoped

@Module
abstract class AboutProgramModule {
    @ContributesAndroidInjector
    @FragmentScoped
    internal abstract fun contributesAndroidInjectorAboutFragment(): AboutFragment
}

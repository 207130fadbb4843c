/*
 * Dagger module that generates a fragment-scoped injector for WelcomeFragment and adds
 * WelcomeViewModel to the ViewModel map under its class key, from which the injected factory
 * builds it.
 */
package ru.gs.sscclient.ui.welcome

import androidx.lifecycle.ViewModel
import dagger.Binds
import dagger.Module
import dagger.android.ContributesAndroidInjector
import dagger.multibindings.IntoMap
import ru.gs.sscclinet.shared.di.FragmentScoped
import ru.gs.sscclinet.shared.di.ViewModelKey

@Module
abstract class WelcomeModule {

    @FragmentScoped
    @ContributesAndroidInjector
    internal abstract fun contributesAndroidInjectorWelcomeFragment(): WelcomeFragment

    @Binds
    @IntoMap
    @ViewModelKey(WelcomeViewModel::class)
    internal abstract fun provideWelcomeViewModel(viewModel: WelcomeViewModel): ViewModel

}

/*
 * Dagger module that generates an injector for AuthWithPasswordFragment and puts
 * AuthWithPasswordViewModel into the ViewModel map under its class key, where a
 * ViewModelProvider.Factory can look it up.
 */
package ru.gs.sscclient.ui.signin.authwithpassword

import androidx.lifecycle.ViewModel
import dagger.Binds
import dagger.Module
import dagger.android.ContributesAndroidInjector
import dagger.multibindings.IntoMap
import ru.gs.sscclinet.shared.di.FragmentScoped
import ru.gs.sscclinet.shared.di.ViewModelKey

@Module
abstract class AuthWithPasswordModule {

    @FragmentScoped
    @ContributesAndroidInjector
    internal abstract fun contributeAuthWithPasswordFragment(): AuthWithPasswordFragment

    /**
     * Binds only aliases the type, so AuthWithPasswordViewModel must be constructor-injectable.
     */
    @Binds
    @IntoMap
    @ViewModelKey(AuthWithPasswordViewModel::class)
    internal abstract fun bindAuthWithPasswordViewModel(viewModel: AuthWithPasswordViewModel): ViewModel

}

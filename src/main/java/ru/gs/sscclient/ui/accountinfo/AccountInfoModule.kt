/*
 * Dagger module that registers AccountInfoFragment for Android injection in fragment scope and
 * puts AccountInfoViewModel into the ViewModel map under its class key.
 */
package ru.gs.sscclient.ui.accountinfo

import androidx.lifecycle.ViewModel

import dagger.Binds
import dagger.Module
import dagger.android.ContributesAndroidInjector
import dagger.multibindings.IntoMap

import ru.gs.sscclinet.shared.di.FragmentScoped
import ru.gs.sscclinet.shared.di.ViewModelKey

@Module
abstract class AccountInfoModule {

    @FragmentScoped
    @ContributesAndroidInjector()
    internal abstract fun contributesAndroidInjectorAccountInfoFragment(): AccountInfoFragment

    @Binds
    @IntoMap
    @ViewModelKey(AccountInfoViewModel::class)
    internal abstract fun bindViewModel(viewModel: AccountInfoViewModel): ViewModel

}

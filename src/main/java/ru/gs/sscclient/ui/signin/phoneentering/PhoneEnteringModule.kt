/*
 * Registers the phone-entering screen with Dagger by giving PhoneEnteringFragment a
 * fragment-scoped injector and putting PhoneEnteringViewModel into the ViewModel map under its
 * class key.
 */
package ru.gs.sscclient.ui.signin.phoneentering

import androidx.lifecycle.ViewModel

import dagger.Binds
import dagger.Module
import dagger.android.ContributesAndroidInjector
import dagger.multibindings.IntoMap

import ru.gs.sscclinet.shared.di.FragmentScoped
import ru.gs.sscclinet.shared.di.ViewModelKey

@Module
abstract class PhoneEnteringModule {
    @ContributesAndroidInjector
    @FragmentScoped
    internal abstract fun contributePhoneEnteringFragment(): PhoneEnteringFragment

    /**
     * Dagger must be able to construct PhoneEnteringViewModel for this binding to resolve.
     */
    @Binds
    @IntoMap
    @ViewModelKey(PhoneEnteringViewModel::class)
    internal abstract fun bindInviteMailViewModel(viewModel: PhoneEnteringViewModel): ViewModel

}

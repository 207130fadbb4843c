/*
 * Dagger module that generates Android injectors for two fragments and adds the phone-confirming
 * view model to the multibound ViewModel map.
 */
package ru.gs.sscclient.ui.signin.phoneconfirming

import androidx.lifecycle.ViewModel

import dagger.Binds
import dagger.Module
import dagger.android.ContributesAndroidInjector
import dagger.multibindings.IntoMap

import ru.gs.sscclient.ui.dialogs.InvalidFirebaseIdDialogFragment
import ru.gs.sscclinet.shared.di.FragmentScoped
import ru.gs.sscclinet.shared.di.ViewModelKey

@Module
internal abstract class PhoneConfirmingModule {

    /**
     * Each generated subcomponent is fragment-scoped, so scoped bindings last for one fragment
     * instance.
     */
    @ContributesAndroidInjector
    @FragmentScoped
    internal abstract fun contributePhoneConfirmingFragment(): PhoneConfirmingFragment

    @ContributesAndroidInjector
    @FragmentScoped
    internal abstract fun contributeInvalidFirebaseIdDialogFragment(): InvalidFirebaseIdDialogFragment

    /**
     * Puts the concrete view model into the map under its own class key.
     */
    @Binds
    @IntoMap
    @ViewModelKey(PhoneConfirmingViewModel::class)
    internal abstract fun bindPhoneConfirmingViewModel(phoneConfirmingViewModel: PhoneConfirmingViewModel): ViewModel

}

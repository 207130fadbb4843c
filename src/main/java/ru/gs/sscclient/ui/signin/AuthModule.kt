/*
 * Registers AuthViewModel in the view-model map under its own class key, so the injected
 * ViewModelProvider.Factory can build it for AuthActivity.
 */
package ru.gs.sscclient.ui.signin

import androidx.lifecycle.ViewModel
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap
import ru.gs.sscclient.ui.signin.invitemail.InviteMailModule
import ru.gs.sscclinet.shared.di.ViewModelKey

/**
 * The host's own view model. The invitation screens are included because the code step shows
 * [ru.gs.sscclient.ui.signin.invitemail.rationaleaboutanthotherorg.DoNotAllowAnotherOrg] in this
 * activity.
 */
@Module(includes = [InviteMailModule::class])
abstract class AuthModule {

    @Binds
    @IntoMap
    @ViewModelKey(AuthViewModel::class)
    internal abstract fun bindAuthViewModel(viewModel: AuthViewModel): ViewModel
}

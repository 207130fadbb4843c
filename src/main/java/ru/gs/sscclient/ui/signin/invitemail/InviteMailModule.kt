/*
 * Dagger module that registers four invite-related fragments for Android injection, giving each
 * its own FragmentScoped subcomponent. It also puts InviteMailViewModel into the multibound
 * ViewModel map under its class key, where a map-based ViewModelProvider.Factory can find it.
 */
package ru.gs.sscclient.ui.signin.invitemail

import androidx.lifecycle.ViewModel

import dagger.Binds
import dagger.Module
import dagger.android.ContributesAndroidInjector
import dagger.multibindings.IntoMap

import ru.gs.sscclient.ui.signin.invitemail.anotherorganization.InviteToAnotherOrgFragment
import ru.gs.sscclient.ui.signin.invitemail.anotherorgsameserver.AnotherOrgSameServerFragment
import ru.gs.sscclient.ui.signin.invitemail.newuser.InviteNewUserMailFragment
import ru.gs.sscclient.ui.signin.invitemail.rationaleaboutanthotherorg.DoNotAllowAnotherOrg
import ru.gs.sscclinet.shared.di.FragmentScoped
import ru.gs.sscclinet.shared.di.ViewModelKey

@Module
abstract class InviteMailModule {
    @ContributesAndroidInjector
    @FragmentScoped
    internal abstract fun contributeInviteNewUserMailFragment(): InviteNewUserMailFragment

    @ContributesAndroidInjector
    @FragmentScoped
    internal abstract fun contributeInviteToAnotherOrgFragment(): InviteToAnotherOrgFragment

    @ContributesAndroidInjector
    @FragmentScoped
    internal abstract fun contributeInviteAnotherOrgOnSameServerFragment(): AnotherOrgSameServerFragment

    @ContributesAndroidInjector
    @FragmentScoped
    internal abstract fun contributeLogInButIsAlreadyMemberOfAnotherOrg(): DoNotAllowAnotherOrg

    @Binds
    @IntoMap
    @ViewModelKey(InviteMailViewModel::class)
    internal abstract fun bindInviteMailViewModel(viewModel: InviteMailViewModel): ViewModel
}

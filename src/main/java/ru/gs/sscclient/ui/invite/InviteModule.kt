/*
 * Dagger module that generates a fragment-scoped Android injector for InviteFragment, letting that
 * fragment receive injected dependencies.
 */
package ru.gs.sscclient.ui.invite

import dagger.Module
import dagger.android.ContributesAndroidInjector
import ru.gs.sscclient.fragments.InviteFragment
import ru.gs.sscclinet.shared.di.FragmentScoped

@Module
abstract class InviteModule {

    @FragmentScoped
    @ContributesAndroidInjector
    internal abstract fun contributesAndroidInjectorInviteFragment(): InviteFragment

}

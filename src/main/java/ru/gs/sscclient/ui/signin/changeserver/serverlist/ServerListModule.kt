/*
 * Lets Dagger inject the server list fragment and the add-server dialog, each in its own fragment
 * scope. It binds ServerListViewModel under two view-model keys, so both screens can get it from
 * the same factory. Whether they share one instance depends on the ViewModelStoreOwner each screen
 * asks through.
 */
package ru.gs.sscclient.ui.signin.changeserver.serverlist

import androidx.lifecycle.ViewModel
import dagger.Binds
import dagger.Module
import dagger.android.ContributesAndroidInjector
import dagger.multibindings.IntoMap
import ru.gs.sscclient.ui.base.auth.loadlist.BaseLoadListViewModel
import ru.gs.sscclient.ui.dialogs.EstablishServerDialogFragment
import ru.gs.sscclinet.shared.di.FragmentScoped
import ru.gs.sscclinet.shared.di.ViewModelKey

@Module
abstract class ServerListModule {

    @FragmentScoped
    @ContributesAndroidInjector
    internal abstract fun contributeServersListFragment(): ServersListFragment

    @FragmentScoped
    @ContributesAndroidInjector
    internal abstract fun contributeSetServerDialogFragment(): EstablishServerDialogFragment

    /**
     * The dialog asks for the view model by its own class.
     */
    @Binds
    @IntoMap
    @ViewModelKey(ServerListViewModel::class)
    internal abstract fun bindServerListViewModel(viewModel: ServerListViewModel): ViewModel

    /**
     * The list fragment asks for it by the base class of the load-list screens.
     */
    @Binds
    @IntoMap
    @ViewModelKey(BaseLoadListViewModel::class)
    internal abstract fun bindBaseLoadListViewModel(viewModel: ServerListViewModel): ViewModel
}

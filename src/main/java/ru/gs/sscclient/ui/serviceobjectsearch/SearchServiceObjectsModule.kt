/*
 * Dagger wiring for service object search. It puts the search view model into the ViewModel map
 * under its class key. It also generates injectors for two fragments that share a simple name but
 * come from different packages.
 */
package ru.gs.sscclient.ui.serviceobjectsearch

import androidx.lifecycle.ViewModel
import dagger.Binds
import dagger.Module
import dagger.android.ContributesAndroidInjector
import dagger.multibindings.IntoMap
import ru.gs.sscclinet.shared.di.FragmentScoped
import ru.gs.sscclinet.shared.di.ViewModelKey

@Module
abstract class SearchServiceObjectsModule {
    @Binds
    @IntoMap
    @ViewModelKey(SearchServiceObjectsViewModel::class)
    internal abstract fun bindSearchServiceObjectsViewModel(viewModel: SearchServiceObjectsViewModel): ViewModel

    @FragmentScoped
    @ContributesAndroidInjector
    internal abstract fun contributeSearchServiceObjectsFragment(): SearchServiceObjectsFragment

    /**
     * The fully qualified name is needed because the imported simple name already refers to the
     * fragment in this package.
     */
    @FragmentScoped
    @ContributesAndroidInjector
    internal abstract fun contributeSearchServiceObjectsFragmentForSelect(): ru.gs.sscclient.ui.task.chooseserviceobject.SearchServiceObjectsFragment

}

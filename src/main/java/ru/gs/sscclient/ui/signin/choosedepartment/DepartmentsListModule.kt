/*
 * Puts DepartmentsListViewModel into the ViewModel map under its own class key so the shared
 * factory can build it. It also generates a fragment-scoped injector for DepartmentsListFragment.
 */
package ru.gs.sscclient.ui.signin.choosedepartment

import androidx.lifecycle.ViewModel
import dagger.Binds
import dagger.Module
import dagger.android.ContributesAndroidInjector
import dagger.multibindings.IntoMap
import ru.gs.sscclinet.shared.di.FragmentScoped
import ru.gs.sscclinet.shared.di.ViewModelKey

@Module
abstract class DepartmentsListModule {

    @Binds
    @IntoMap
    @ViewModelKey(DepartmentsListViewModel::class)
    internal abstract fun bindDepartmentsListViewModel(viewModel: DepartmentsListViewModel): ViewModel

    @FragmentScoped
    @ContributesAndroidInjector()
    internal abstract fun contributeDepartmentsListFragment(): DepartmentsListFragment
}

/*
 * A Dagger module that generates an injector for the fragment in fragment scope. It also puts
 * ChooseContractViewModel into the ViewModel map keyed by its class.
 */
package ru.gs.sscclient.ui.task.choosecontract

import androidx.lifecycle.ViewModel
import dagger.Binds
import dagger.Module
import dagger.android.ContributesAndroidInjector
import dagger.multibindings.IntoMap
import ru.gs.sscclinet.shared.di.FragmentScoped
import ru.gs.sscclinet.shared.di.ViewModelKey

@Module
abstract class ChooseContractModule {

    @ContributesAndroidInjector
    @FragmentScoped
    internal abstract fun contributeChooseContractFragment(): ChooseContractFragment

    @Binds
    @IntoMap
    @ViewModelKey(ChooseContractViewModel::class)
    internal abstract fun bindChooseContractViewModel(viewModel: ChooseContractViewModel): ViewModel

}

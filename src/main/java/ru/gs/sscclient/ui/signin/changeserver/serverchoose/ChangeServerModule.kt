/*
 * Registers ChangeServerFragment for Dagger Android injection and adds ChangeServerViewModel to
 * the multibound ViewModel map, which the fragment's injected factory draws on.
 */
package ru.gs.sscclient.ui.signin.changeserver.serverchoose

import androidx.lifecycle.ViewModel
import dagger.Binds
import dagger.Module
import dagger.android.ContributesAndroidInjector
import dagger.multibindings.IntoMap
import ru.gs.sscclinet.shared.di.FragmentScoped
import ru.gs.sscclinet.shared.di.ViewModelKey

@Module
abstract class ChangeServerModule {

	@FragmentScoped
	@ContributesAndroidInjector
	internal abstract fun contributeChangeServerFragment(): ChangeServerFragment

	/**
	 * The map key is the view model class, so
	 * ViewModelProviders.get(ChangeServerViewModel::class.java) resolves to this binding.
	 */
	@Binds
	@IntoMap
	@ViewModelKey(ChangeServerViewModel::class)
	internal abstract fun bindChangeServerViewModel(viewModel: ChangeServerViewModel)
			: ViewModel
}

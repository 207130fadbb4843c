/*
 * Registers the edit-account screen with Dagger: a fragment-scoped Android injector is generated
 * for EditAccountFragment, and EditAccountViewModel is bound into the ViewModel map under its own
 * class key.
 */
package ru.gs.sscclient.ui.editaccount

import androidx.lifecycle.ViewModel
import dagger.Binds
import dagger.Module
import dagger.android.ContributesAndroidInjector
import dagger.multibindings.IntoMap
import ru.gs.sscclinet.shared.di.FragmentScoped
import ru.gs.sscclinet.shared.di.ViewModelKey

@Module
abstract class EditAccountModule {

  @FragmentScoped
  @ContributesAndroidInjector
  internal abstract fun contributesAndroidInjectorEditAccountFragment(): EditAccountFragment


  @Binds
  @IntoMap
  @ViewModelKey(EditAccountViewModel::class)
  internal abstract fun bindViewModel(viewmodel: EditAccountViewModel): ViewModel
}

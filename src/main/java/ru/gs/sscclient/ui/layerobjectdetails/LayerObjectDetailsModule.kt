/*
 * Dagger module that registers LayerObjectDetailsViewModel in the ViewModel map and generates
 * fragment-scoped injectors for the details screen and its two child fragments, the field editor
 * and the position map.
 */
package ru.gs.sscclient.ui.layerobjectdetails

import androidx.lifecycle.ViewModel
import dagger.Binds
import dagger.Module
import dagger.android.ContributesAndroidInjector
import dagger.multibindings.IntoMap
import ru.gs.sscclient.ui.layerobjectdetails.editlayerobjectfields.EditLayerObjectFieldsFragment
import ru.gs.sscclinet.shared.di.FragmentScoped
import ru.gs.sscclinet.shared.di.ViewModelKey

@Module
abstract class LayerObjectDetailsModule {

    /**
     * Puts the injected view model into the multibound map under its class key, where a map-based
     * factory can look it up.
     */
    @Binds
    @IntoMap
    @ViewModelKey(LayerObjectDetailsViewModel::class)
    internal abstract fun bindLayerObjectDetailsViewModel(viewModel: LayerObjectDetailsViewModel): ViewModel


    /**
     * Просмотр/изменение значения полей
     */
    @FragmentScoped
    @ContributesAndroidInjector
    internal abstract fun contributeEditLayerObjectFieldsFragment(): EditLayerObjectFieldsFragment

    /**
     * Фрагмент объекта значения
     */
    @FragmentScoped
    @ContributesAndroidInjector
    internal abstract fun contributeLayerObjectDetailsFragment(): LayerObjectDetailsFragment

    @FragmentScoped
    @ContributesAndroidInjector
    internal abstract fun contributeObjectPositionReviewMapFragment(): ObjectPositionReviewMapFragment

}

/*
 * Picks the ViewModel factory lazily: the owner's own default factory when it offers one,
 * otherwise the given fragment's default factory.
 */
package ru.gs.sscclient.ui.layerobjectdetails.objectfield

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider

class ObjectFieldFragmentSpecialInlinedViewModelsDefaultClosure2(private val ownerProducer: () -> Any?, private val fragment: Fragment) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        val owner = ownerProducer()
        // An owner that is null, or does not implement HasDefaultViewModelProviderFactory, falls
        // through to the fragment's factory.
        return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
    }
}

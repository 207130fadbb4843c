/*
 * ViewModelProvider factory that builds each ViewModel from a Dagger-injected map of classes to
 * providers. Each create() call asks the matching provider for an instance.
 */
package ru.gs.sscclinet.shared.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Inject
import javax.inject.Provider

/**
 * Factory to create ViewModels from Dagger-provided providers.
 */
class MapMobileViewModelFactory @Inject constructor(
    private val creators: Map<Class<out ViewModel>, @JvmSuppressWildcards Provider<ViewModel>>
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The first entry whose key equals modelClass or is a subclass of it wins. With several
        // matches, map iteration order decides.
        val creator = creators.entries.firstOrNull {
            modelClass.isAssignableFrom(it.key)
        }?.value ?: throw IllegalArgumentException("unknown model class $modelClass")
        try {
            return creator.get() as T
        } catch (e: Exception) {
            // Any provider exception is rethrown wrapped, with the cause kept.
            throw RuntimeException(e)
        }
    }
}

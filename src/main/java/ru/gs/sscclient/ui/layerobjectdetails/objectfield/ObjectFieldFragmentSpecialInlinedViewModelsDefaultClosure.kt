/*
 * Supplies a ViewModelStore lazily by calling the producer and casting its result to
 * ViewModelStoreOwner, so any other result throws a ClassCastException.
 */
package ru.gs.sscclient.ui.layerobjectdetails.objectfield

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ObjectFieldFragmentSpecialInlinedViewModelsDefaultClosure(private val ownerProducer: () -> Any?) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = (ownerProducer() as ViewModelStoreOwner).viewModelStore
}

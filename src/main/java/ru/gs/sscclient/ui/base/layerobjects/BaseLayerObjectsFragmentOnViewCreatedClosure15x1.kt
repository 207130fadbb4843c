/*
 * Retries the paging adapter's failed loads whenever this function object is invoked.
 */
package ru.gs.sscclient.ui.base.layerobjects

internal class BaseLayerObjectsFragmentOnViewCreatedClosure15x1(private val adapter: LayerObjectsPagingAdapter) :
    Function0<Unit> {

    override fun invoke() {
        adapter.retry()
    }

}

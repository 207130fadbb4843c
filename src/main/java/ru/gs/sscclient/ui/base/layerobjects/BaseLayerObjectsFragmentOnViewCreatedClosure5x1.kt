/*
 * Receives a stream of offline-mode flags and, for each one, logs it and shows the fragment's
 * cache layout while the flag is true. When the flag is false, it hides the layout as GONE, so the
 * layout takes no space.
 */
package ru.gs.sscclient.ui.base.layerobjects

import android.view.View
import kotlinx.coroutines.flow.FlowCollector
import ru.gs.sscclient.utils.logs.FileLog

internal class BaseLayerObjectsFragmentOnViewCreatedClosure5x1(private val fragment: BaseLayerObjectsFragment) :
    FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
                FileLog.i("Service Objects List: is Offline mode active: $value ")
                val visibility = if (value) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                fragment.binding.cacheLayout.visibility = visibility
    }

}

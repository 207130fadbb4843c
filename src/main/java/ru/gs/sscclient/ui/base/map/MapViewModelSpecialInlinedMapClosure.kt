/*
 * Returns true only when the result is Result.Loading; null or any other result gives false.
 */
package ru.gs.sscclient.ui.base.map

import androidx.arch.core.util.Function

import ru.gs.sscclinet.shared.result.Result

class MapViewModelSpecialInlinedMapClosure : Function<Result<*>?, Boolean> {
    override fun apply(result: Result<*>?): Boolean {
        return result == Result.Loading
    }
}

/*
 * Maps a unit result to a loading flag: true only when it equals Result.Loading, false for any
 * other result.
 */
package ru.gs.sscclient.ui.base.layerobjects

import androidx.arch.core.util.Function
import ru.gs.sscclinet.shared.result.Result

class LayerObjectsViewModelSpecialInlinedMapClosure : Function<Result<Unit>, Boolean> {
    override fun apply(input: Result<Unit>): Boolean =
        input == Result.Loading
}

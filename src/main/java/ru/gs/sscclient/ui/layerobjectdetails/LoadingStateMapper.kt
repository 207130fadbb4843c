/*
 * Maps a Result to true only when it equals Result.Loading, and to false for every other state.
 */
package ru.gs.sscclient.ui.layerobjectdetails

import androidx.arch.core.util.Function
import ru.gs.sscclinet.shared.result.Result

class LoadingStateMapper : Function<Result<*>, Boolean> {
    override fun apply(input: Result<*>) = input == Result.Loading
}

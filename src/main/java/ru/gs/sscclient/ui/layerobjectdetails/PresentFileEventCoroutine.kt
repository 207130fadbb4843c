/*
 * LiveData builder block that emits one Event wrapping a File for the result's path, and emits
 * nothing when getData yields null.
 */
package ru.gs.sscclient.ui.layerobjectdetails

import androidx.lifecycle.LiveDataScope
import java.io.File
import ru.gs.sscclinet.shared.result.Event
import ru.gs.sscclinet.shared.result.Result
import ru.gs.sscclinet.shared.result.getData

class PresentFileEventCoroutine(
    private val imagePath: Result<String>
) : suspend (LiveDataScope<Event<File>>) -> Unit {
    override suspend fun invoke(scope: LiveDataScope<Event<File>>) {
        imagePath.getData()?.let { path ->
            scope.emit(Event(File(path)))
        }
    }
}

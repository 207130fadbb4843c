/*
 * Function that turns each image path result into a fresh liveData built around
 * PresentFileEventCoroutine, so every input gets its own LiveData instance.
 */
package ru.gs.sscclient.ui.layerobjectdetails

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import java.io.File
import ru.gs.sscclinet.shared.result.Event
import ru.gs.sscclinet.shared.result.Result

class PresentFileSwitchMap:Function<Result<String>, LiveData<Event<File>>>{
    override fun apply(imagePath: Result<String>) = liveData(
        block = PresentFileEventCoroutine(
            imagePath
        )
    )
}

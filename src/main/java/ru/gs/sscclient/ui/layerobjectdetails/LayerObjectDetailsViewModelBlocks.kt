/*
 * Small factory functions that each build a worker object of this package from the view model and
 * the call's arguments. Some return that object as a LiveData block, a mapper or a Flow collector
 * for the caller to run later; others run it at once inside the caller's coroutine scope.
 * detailsHtmlBlock builds a new DetailsHtmlCoroutine each time the returned block runs and passes
 * it the LiveDataScope receiver.
 */
package ru.gs.sscclient.ui.layerobjectdetails

import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataScope
import com.google.android.gms.maps.model.LatLng
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import ru.gs.layerobjectslib.models.Geometry
import ru.gs.layerobjectslib.models.LayerObjectItem
import ru.gs.layerobjectslib.models.LocalChanges
import ru.gs.layerobjectslib.models.LocalFile
import ru.gs.layerobjectslib.models.UrlDescription
import ru.gs.sscclient.domain.serviceobjectdetails.LoadDetailsHtmlUseCaseResultData
import ru.gs.sscclient.domain.serviceobjectdetails.UploadPhotoToServerUseCaseResult
import ru.gs.sscclinet.shared.result.Event
import ru.gs.sscclinet.shared.result.Result

/*
 * The names LayerObjectDetailsViewModel calls its blocks and collectors by, each handing over to
 * the class of this package that does the work.
 */

internal fun detailsHtmlBlock(
    result: Result<LoadDetailsHtmlUseCaseResultData>,
    model: LayerObjectDetailsViewModel
): suspend LiveDataScope<String>.() -> Unit = { DetailsHtmlCoroutine(result, model).invoke(this) }

/**
 * A new LoadingStateMapper is built on every call of the returned function, so nothing carries
 * over from one Result to the next.
 */
internal fun loadingStateMapper(): (Result<*>) -> Boolean = { LoadingStateMapper().apply(it) }

/**
 * As with loadingStateMapper, each Result gets its own PresentFileSwitchMap, and the LiveData that
 * instance returns is passed on.
 */
internal fun presentFileSwitchMap(): (Result<String>) -> LiveData<Event<File>> =
    { PresentFileSwitchMap().apply(it) }

/**
 * Each call returns a new collector instance; the callback is handed to it unchanged.
 */
internal fun photoUploadCollector(
    model: LayerObjectDetailsViewModel,
    doAfterUploadPhotoToServerCallback: (LocalChanges) -> Unit
): FlowCollector<Result<List<UploadPhotoToServerUseCaseResult>>> =
    LayerObjectDetailsPhotoUploadCollector(model, doAfterUploadPhotoToServerCallback)

internal fun photoFileCollector(model: LayerObjectDetailsViewModel, localFile: LocalFile): FlowCollector<Unit> =
    LayerObjectDetailsPhotoAddedCollector(model, localFile)

internal fun fileCollector(model: LayerObjectDetailsViewModel, localFile: LocalFile): FlowCollector<Unit> =
    LayerObjectDetailsFileAddedCollector(model, localFile)

/**
 * Runs in the caller's coroutine scope, since the receiver is passed to invoke, and returns
 * whatever invoke returns.
 */
internal suspend fun CoroutineScope.animateCameraBlock(geometry: Geometry, model: LayerObjectDetailsViewModel) =
    AnimateCameraCoroutine(geometry, model).invoke(this)

internal fun submitNewLocationCollector(model: LayerObjectDetailsViewModel, latLng: LatLng): FlowCollector<Unit> =
    SubmitNewLocationCollector(model, latLng)

internal fun revertChangesCollector(item: LayerObjectItem, model: LayerObjectDetailsViewModel): FlowCollector<Unit> =
    RevertChangesCollector(item, model)

internal fun applyNewFieldValueCollector(model: LayerObjectDetailsViewModel): FlowCollector<Unit> =
    ApplyNewFieldValueCollector(model)

/**
 * Like animateCameraBlock, this passes the caller's scope to invoke; linkAdded goes to
 * AddLinkCoroutine unchanged.
 */
internal suspend fun CoroutineScope.addLinkWork(
    model: LayerObjectDetailsViewModel,
    urlDescription: UrlDescription,
    linkAdded: (UrlDescription) -> Unit
) = AddLinkCoroutine(model, urlDescription, linkAdded).invoke(this)

/*
 * Drives a layer object's details screen: initData builds an HtmlGenerator for a new, passed-in or
 * id-loaded object, and the view model then renders its HTML, switches between default, editing
 * and creating modes, records local edits and uploads or deletes the object. User actions push
 * values into private trigger LiveData. switchMap turns each trigger into a use case flow, and the
 * results feed updateDetails, which regenerates detailsHtml. All errors are routed into
 * mErrorMessage. htmlGenerator and renderingConfiguration are shared by almost every method.
 * initData and setRenderingConfiguration must run before mode changes, uploads or re-renders, or
 * requireHtmlGenerator and the lateinit property throw.
 */
package ru.gs.sscclient.ui.layerobjectdetails

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import java.io.File
import java.util.Date
import java.util.LinkedList
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collect
import ru.gs.layerobjectslib.controllers.LayerObjectsController
import ru.gs.layerobjectslib.controllers.UploadObjectChangesPackage
import ru.gs.layerobjectslib.data.local.LocalLayerObjectsDataSource
import ru.gs.layerobjectslib.domain.NetworkUtils
import ru.gs.layerobjectslib.domain.TimeProvider
import ru.gs.layerobjectslib.htmlgen.HtmlGenerator
import ru.gs.layerobjectslib.htmlgen.configuration.RenderingConfiguration
import ru.gs.layerobjectslib.models.LayerObjectItem
import ru.gs.layerobjectslib.models.LocalChanges
import ru.gs.layerobjectslib.models.LocalFile
import ru.gs.layerobjectslib.models.ObjectFile
import ru.gs.layerobjectslib.models.ObjectFileType
import ru.gs.layerobjectslib.models.Point
import ru.gs.layerobjectslib.models.Position
import ru.gs.layerobjectslib.models.UrlDescription
import ru.gs.layerobjectslib.models.VisibleField
import ru.gs.layerobjectslib.usecase.AddFileUseCase
import ru.gs.layerobjectslib.usecase.ChangeGeometryUseCase
import ru.gs.layerobjectslib.usecase.ChangeObjectFieldUseCase
import ru.gs.layerobjectslib.usecase.RemoveFileUseCase
import ru.gs.layerobjectslib.usecase.RemoveUrlUseCase
import ru.gs.layerobjectslib.usecase.RevertLocalChangesUseCase
import ru.gs.sscclient.R
import ru.gs.sscclient.activities.task.MediaManager
import ru.gs.sscclient.analytics.AnalyticsHelper
import ru.gs.sscclient.domain.SaveFileToCacheParameters
import ru.gs.sscclient.domain.SaveFileToCacheUseCase
import ru.gs.sscclient.domain.serviceobjectdetails.DeleteObjectUseCase
import ru.gs.sscclient.domain.serviceobjectdetails.LoadDetailsHtmlUseCase
import ru.gs.sscclient.domain.serviceobjectdetails.LoadHtmlParams
import ru.gs.sscclient.domain.serviceobjectdetails.UploadObjectChangesUseCase
import ru.gs.sscclient.domain.serviceobjectdetails.UploadObjectChangesUseCaseParameters
import ru.gs.sscclient.domain.serviceobjectdetails.UploadPhotoToServerUseCase
import ru.gs.sscclient.mngrs.AppResources
import ru.gs.sscclient.mngrs.task.media.MediaItem
import ru.gs.sscclient.ui.base.viewmodel.BaseViewModel
import ru.gs.sscclient.ui.layerobjectdetails.editlayerobjectfields.EditLayerObjectFieldsViewModelDelegate
import ru.gs.sscclient.utils.FirebaseAnalyticsHelper
import ru.gs.sscclinet.shared.result.Event
import ru.gs.sscclinet.shared.result.Result
import ru.gs.sscclinet.shared.result.data

/**
 * Members of EditLayerObjectFieldsViewModelDelegate, such as selectedObjectField and
 * clearCurrentObjectField used by handleOnBackPressed, are forwarded to the injected delegate.
 */
class LayerObjectDetailsViewModel @Inject constructor(
	val timeProvider: TimeProvider,
	val networkUtils: NetworkUtils,
	val dispatcher: CoroutineDispatcher,
	val loadDetailsHtmlUseCase: LoadDetailsHtmlUseCase,
	val uploadObjectChangesUseCase: UploadObjectChangesUseCase,
	val deleteObjectUseCase: DeleteObjectUseCase,
	val uploadPhotoToServerUseCase: UploadPhotoToServerUseCase,
	private val saveFileToCacheUseCase: SaveFileToCacheUseCase,
	val localLayerObjectsDataSource: LocalLayerObjectsDataSource,
	editLayerObjectFieldsViewModelDelegate: EditLayerObjectFieldsViewModelDelegate
) : BaseViewModel(), EditLayerObjectFieldsViewModelDelegate by editLayerObjectFieldsViewModelDelegate {

	/**
	 * Set by initData. Its objectId lets a repeated initData call for the same object return early
	 * and keep the current generator.
	 */
	var inputParams: InputParams? = null
	/**
	 * Used only by applyChanges, which stores it as the final location of a draft object before
	 * upload.
	 */
	var lastLocation: LatLng? = null
	/**
	 * Guards against a second upload. applyChanges sets it before any async work; it is cleared
	 * when the upload result is Success or Error, or by turnToDefault.
	 */
	private var uploadingTaskOnWork = false
	/**
	 * Must be set through setRenderingConfiguration before enableEditingMode, enableCreatingMode,
	 * handleOnBackPressed or any updateDetails emission. Otherwise reading it throws
	 * UninitializedPropertyAccessException.
	 */
	private lateinit var renderingConfiguration: RenderingConfiguration
	/**
	 * Read through updateListAfterCloseWindow, set by setUpdateListFlag and reset to false by
	 * turnToDefault.
	 */
	private var mUpdateListAfterCloseWindow = false
	var mediaManager: MediaManager? = null
	var photoAddedCallback: ((LocalFile) -> Unit)? = null
	var fileAddedCallback: ((LocalFile) -> Unit)? = null
	var openDate: Date = Date()
	var readDate: Date? = null

	@Inject
	lateinit var analyticsHelper: FirebaseAnalyticsHelper

	/**
	 * Created by initData and holds the loaded LayerObjectItem. Most methods reach it through
	 * requireHtmlGenerator, which throws while it is null.
	 */
	var htmlGenerator: HtmlGenerator? = null
	val mObjectHaveGeometry = MutableLiveData<Boolean>()
	val mHasAccessForWrite = MutableLiveData<Boolean>()
	val hasAccessForWrite: LiveData<Boolean>
		get() = mHasAccessForWrite
	private val mBackPressedEvent = MutableLiveData<Event<Unit>>()
	private val mShowChangesDialogEvent = MutableLiveData<Event<String>>()
	/**
	 * Each new value starts a cache save of a remote file; openFile is the only writer.
	 */
	private val saveFileToCacheEvent = MediatorLiveData<SaveFileToCacheParameters>()
	private val mCurrentMode = MutableLiveData<LayerObjectDetailsMode>(LayerObjectDetailsMode.Default)
	val mOnAnimateCameraToObjectClickedEvent = MutableLiveData<Event<Pair<LatLngBounds, LayerObjectItem>>>()
	private val makeUploadObjectEvent = MediatorLiveData<UploadObjectChangesUseCaseParameters>()
	private val deleteObjectEvent = MediatorLiveData<LayerObjectItem>()
	private val mLocationUpdatesRunning = MutableLiveData<Boolean>()
	/**
	 * Kept so that a new camera request can cancel a bounds computation that is still running.
	 */
	private var fetchLatLngBoundsJob: Job? = null
	/**
	 * Because of switchMap, a new request detaches the previous request's LiveData, so only the
	 * latest save reaches observers.
	 */
	private val saveFileToCacheResult: LiveData<Result<String>> = saveFileToCacheEvent.switchMap {
		saveFileToCacheUseCase.invoke(it).asLiveData()
	}

	/**
	 * The Long in a successful result is the server id of the uploaded object, which
	 * relaunchActivityAfterCreatingEvent uses.
	 */
	private val makeUploadObjectResult: LiveData<Result<Long>> = makeUploadObjectEvent.switchMap {
		uploadObjectChangesUseCase.invoke(it).asLiveData()
	}

	private val deleteObjectResult = deleteObjectEvent.switchMap {
		deleteObjectUseCase.invoke(it).asLiveData()
	}

	/**
	 * Every emission here regenerates the details HTML. After an upload that returns data, the
	 * item's local state is reset with turnToDefault before re-rendering.
	 */
	val updateDetails = MediatorLiveData<Unit>().apply {
		addSource(makeUploadObjectResult) { result ->
			result.data?.let {
				requireHtmlGenerator().requireLayerObjectItem().turnToDefault()
				value = Unit
			}
			// Success and Error both clear the guard, so a failed upload can be retried. Loading
			// leaves it set, so repeated taps are ignored meanwhile.
			when (result) {
				is Result.Success,
				is Result.Error -> uploadingTaskOnWork = false
				else -> {}
			}
		}
	}

	/**
	 * Emits a one-shot event once a delete returns data, so the screen can close.
	 */
	val finishActivityEvent = MediatorLiveData<Event<Unit>>().apply {
		addSource(deleteObjectResult) { result -> result.data?.let { value = Event(Unit) } }
	}

	/**
	 * Reads renderingConfiguration at emission time. Mode changes must therefore update the
	 * configuration before emitting updateDetails, as enableEditingMode does.
	 */
	private val loadHtmlFromLibResult = updateDetails.switchMap {
		loadDetailsHtmlUseCase.invoke(
			LoadHtmlParams(
				renderingConfiguration, requireHtmlGenerator()
			)
		).asLiveData()
	}
	val detailsHtml: LiveData<String> = loadHtmlFromLibResult.switchMap {
		liveData { detailsHtmlBlock(it, this@LayerObjectDetailsViewModel)() }
	}
	/**
	 * Observes the same upload result as updateDetails. enableEditingMode(false) resets the mode
	 * and triggers another render, then the returned id and the layer identifier are packed for
	 * relaunching the screen.
	 */
	val relaunchActivityAfterCreatingEvent = MediatorLiveData<Event<LayerObjectsDetailsParams>>().apply {
		addSource(makeUploadObjectResult) { result ->
			result.data?.let {
				val objectId = it.toLong()
				enableEditingMode(false)
				value = Event(
					LayerObjectsDetailsParams(
						requireHtmlGenerator().requireLayerObjectItem().layerInfo.identifier,
						objectId, false
					)
				)
			}
		}
	}
	val isLoading: LiveData<Boolean> = loadHtmlFromLibResult.map(loadingStateMapper())

	/**
	 * Each source overwrites the value, so it is true only while the latest result from any of the
	 * three chains is Loading.
	 */
	val isMediaLoading = MediatorLiveData<Boolean>().apply {
		addSource(saveFileToCacheResult) { result ->
			value = result == Result.Loading
		}
		addSource(makeUploadObjectResult) { result ->
			value = result == Result.Loading
		}
		addSource(deleteObjectResult) { result ->
			value = result == Result.Loading
		}
	}

	@Suppress("UNCHECKED_CAST")
	val presentFileEvent: LiveData<Event<File>> = saveFileToCacheResult.switchMap(presentFileSwitchMap())

	init {
		// Adding these results as sources also keeps their chains active while the error message
		// is observed. Each error is wrapped in an Event so it is handled once.
		mErrorMessage.apply {
			addSource(saveFileToCacheResult) { result ->
				if (result is Result.Error) {
					mErrorMessage.value = Event(result.exception)
				}
			}

			addSource(loadHtmlFromLibResult) { result ->
				if (result is Result.Error) {
					mErrorMessage.value = Event(result.exception)
				}
			}

			addSource(makeUploadObjectResult) { result ->
				if (result is Result.Error) {
					mErrorMessage.value = Event(result.exception)
				}
			}

			addSource(deleteObjectResult) { result ->
				if (result is Result.Error) {
					mErrorMessage.value = Event(result.exception)
				}
			}
		}
	}

	/**
	 * Forces a re-render with the current generator and configuration.
	 */
	fun rebuild() {
		updateDetails.value = Unit
	}

	fun openFile(file: ObjectFile) {
		// Formatting with "%s" yields "/my_files/" unchanged; the file is cached under that
		// directory with its own name.
		val directory = String.format("%s", "/my_files/")
		val parameters = SaveFileToCacheParameters(file.urlAbsolute, directory, file.name)
		saveFileToCacheEvent.value = parameters
	}

	fun initMediaManager(context: Context) {
		// analyticsHelper is lateinit, so this must run after injection; the cast throws
		// ClassCastException if the injected helper is not an AnalyticsHelper.
		mediaManager = MediaManager(context, analyticsHelper as AnalyticsHelper)
	}

	fun setRenderingConfiguration(
		renderingConfiguration: RenderingConfiguration,
		creatingMode: Boolean
	) {
		this.renderingConfiguration = renderingConfiguration
		// Creating mode is set before the render below, so the first HTML is built with
		// uiModeEditing true.
		if (creatingMode) enableCreatingMode()
		// Re-renders only once initData has built a generator, because the HTML load calls
		// requireHtmlGenerator.
		if (htmlGenerator != null) updateDetails.value = Unit
	}

	fun getBackPressedEvent(): LiveData<Event<Unit>> {
		return mBackPressedEvent
	}

	fun getShowChangesDialogEvent(): LiveData<Event<String>> {
		return mShowChangesDialogEvent
	}

	val updateListAfterCloseWindow: Boolean
		get() = mUpdateListAfterCloseWindow

	/**
	 * The three media actions do nothing until initMediaManager has created mediaManager.
	 */
	fun addPhotoFromGallery() {
		mediaManager?.choosePhotoFromGallery()
	}

	fun capturePhoto() {
		mediaManager?.startCameraForPhoto()
	}

	fun addFile() {
		mediaManager?.chooseFileFromStorage()
	}

	val currentMode: LiveData<LayerObjectDetailsMode>
		get() = mCurrentMode

	/**
	 * Checks run in order: write access, then an upload already running, then whether any change
	 * exists. An unset access value (null) is not treated as a refusal.
	 */
	fun applyChanges() {
		if (hasAccessForWrite.value == false) {
			mToastMessage.value = Event(R.string.you_havent_acces_right)
			return
		}

		if (uploadingTaskOnWork) {
			return
		}

		if (!changesExist()) {
			mToastMessage.value = Event(R.string.no_changes)
			return
		}
		// Set before the asynchronous upload starts, so a second call returns at the in-flight
		// check above.
		uploadingTaskOnWork = true
		val layerObjectItem = requireHtmlGenerator().requireLayerObjectItem()
		val localFiles = layerObjectItem.localChanges.addedFiles
		val filePaths = localFiles.map { it.path.replace("file://", "") }
		if (layerObjectItem.isDraft) {
			lastLocation?.let {
				requireHtmlGenerator().userLocationListener
					.setFinalLocation(Position(longitude = it.longitude, latitude = it.latitude))
			}
		}

		// With no attached files, the item's own localChanges are uploaded directly.
		if (filePaths.isEmpty()) {
			makeUploadObjectEvent.value = UploadObjectChangesUseCaseParameters(
				listOf(UploadObjectChangesPackage(layerObjectItem.localChanges, layerObjectItem)),
				layerObjectItem.isDraft
			)
		} else {
			// Attached files are uploaded first, the object changes follow with the server-side changes
			uploadPhotoToServer(filePaths) {
				// The LocalChanges handed over by photoUploadCollector replace the item's
				// localChanges in the upload package.
				makeUploadObjectEvent.value = UploadObjectChangesUseCaseParameters(
					listOf(UploadObjectChangesPackage(it, layerObjectItem)),
					layerObjectItem.isDraft
				)
			}
		}
	}

	private fun uploadPhotoToServer(
		filePaths: List<String>,
		doAfterUploadPhotoToServerCallback: (LocalChanges) -> Unit
	) {
		viewModelScope.launch {
			uploadPhotoToServerUseCase.invoke(filePaths)
				.collect(
					photoUploadCollector(
						this@LayerObjectDetailsViewModel,
						doAfterUploadPhotoToServerCallback
					)
				)
		}
	}

	fun uploadPhotoToHtmlGenerator(mediaItems: List<MediaItem>) {
		mediaItems.forEach { mediaItem ->
			val path = "file://${mediaItem.path}"
			val newPhoto = LocalFile(null, path, mediaItem.name, ObjectFileType.PHOTO)
			viewModelScope.launch {
				val layerObjectItem = requireHtmlGenerator().requireLayerObjectItem()
				val addFileUseCase = AddFileUseCase(localLayerObjectsDataSource)
				addFileUseCase.invoke(
					newPhoto, layerObjectItem.identifier, layerObjectItem.layerInfo.identifier
				).collect(photoFileCollector(this@LayerObjectDetailsViewModel, newPhoto))
			}
		}
	}

	/**
	 * Unlike photos, the path is stored without a prefix, and the coroutine simply returns when
	 * the generator has no item yet.
	 */
	fun uploadFileToHtmlGenerator(mediaItems: List<MediaItem>) {
		mediaItems.forEach { mediaItem ->
			val newFile = LocalFile(null, mediaItem.path, mediaItem.name, ObjectFileType.FILE)
			viewModelScope.launch {
				val layerObjectItem = requireHtmlGenerator().layerObjectItem ?: return@launch
				val addFileUseCase = AddFileUseCase(localLayerObjectsDataSource)
				addFileUseCase.invoke(
					newFile, layerObjectItem.identifier, layerObjectItem.layerInfo.identifier
				).collect(fileCollector(this@LayerObjectDetailsViewModel, newFile))
			}
		}
	}

	fun isEditingEnabled(): Boolean {
		return currentMode.value == LayerObjectDetailsMode.Editing
	}

	fun isCreatingModeEnabled(): Boolean {
		return currentMode.value == LayerObjectDetailsMode.Creating
	}

	/**
	 * Order matters: the mode, the editing flag and the location header ("coordinates" while
	 * editing, "current location" otherwise) are all updated before updateDetails triggers the
	 * render.
	 */
	fun enableEditingMode(enable: Boolean) {
		mCurrentMode.value = if (enable) LayerObjectDetailsMode.Editing
		else LayerObjectDetailsMode.Default
		renderingConfiguration.uiModeEditing = enable
		val title = if (enable) AppResources.getResources().getString(R.string.coordinates)
		else AppResources.getResources().getString(R.string.current_location)
		renderingConfiguration.textsProvider.currentLocationHeader = title
		updateDetails.value = Unit
	}

	/**
	 * Emits no updateDetails; setRenderingConfiguration renders afterwards when a generator
	 * exists.
	 */
	fun enableCreatingMode() {
		mCurrentMode.value = LayerObjectDetailsMode.Creating
		renderingConfiguration.uiModeEditing = true
		renderingConfiguration.textsProvider.currentLocationHeader =
			AppResources.getResources().getString(R.string.current_location)
	}

	val onAnimateCameraToObjectClickedEvent: LiveData<Event<Pair<LatLngBounds, LayerObjectItem>>>
		get() = mOnAnimateCameraToObjectClickedEvent

	/**
	 * Without a loaded geometry the user is asked to wait for the download. Otherwise any earlier
	 * bounds job is cancelled so repeated taps do not stack, and animateCameraBlock runs on the
	 * injected dispatcher.
	 */
	fun onAnimateCameraToObjectClicked() {
		val geometry = htmlGenerator?.layerObjectItem?.geometry
		geometry ?: run {
			mToastMessage.value = Event(R.string.wait_finish_of_download)
			return
		}

		fetchLatLngBoundsJob?.cancel()
		fetchLatLngBoundsJob = viewModelScope.launch {
			withContext(dispatcher) { animateCameraBlock(geometry, this@LayerObjectDetailsViewModel) }
		}
	}

	fun handleOnBackPressed() {
		if (renderingConfiguration.uiModeEditing) {
			// A selected field is closed first and only a back event is emitted; mode and changes
			// are left untouched.
			if (selectedObjectField.value != null) {
				clearCurrentObjectField()
				mBackPressedEvent.value = Event(Unit)
			} else {
				// For an existing object, unsaved changes open the changes dialog. Without
				// changes, editing mode ends and no back event is emitted, so the screen stays
				// open.
				if (!isCreatingModeEnabled()) {
					if (changesExist()) {
						showChangesDialog()
						return
					}
					enableEditingMode(false)
				} else {
					// In creating mode with no changes, the unsaved object is deleted and the
					// screen is asked to go back.
					if (changesExist()) {
						showChangesDialog()
						return
					}
					deleteObjectEvent.value =
						requireHtmlGenerator().requireLayerObjectItem()
					mBackPressedEvent.value = Event(Unit)
				}
			}
		} else {
			// Outside editing, back is passed straight through.
			mBackPressedEvent.value = Event(Unit)
		}
	}

	private fun showChangesDialog() {
		val changes = collectChanges()
		mShowChangesDialogEvent.value = Event(changes)
	}

	/**
	 * Builds the text for the changes dialog: fields, added files, removed files, added links,
	 * removed links, then geometry, each followed by a blank line. A field is listed only if it is
	 * among visibleFields and also present in changedFields, in visibleFields order.
	 */
	private fun collectChanges(): String {
		val layerObjectItem = requireHtmlGenerator().requireLayerObjectItem()
		val localChanges = layerObjectItem.localChanges
		val builder = StringBuilder()
		layerObjectItem.visibleFields.forEach {
			val changedField = localChanges.changedFields.firstOrNull { changed ->
				changed.keyName == it.keyName
			}
			if (changedField != null) {
				getChanges(builder, it, layerObjectItem)
				builder.append("\n").append("\n")
			}
		}

		val remoteFiles = layerObjectItem.objectFiles

		val localFiles = localChanges.addedFiles
		if (localFiles.isNotEmpty()) {
			builder.append(AppResources.getResources().getString(R.string.mediafiles))
				.append("\n")
			localFiles.forEach { lfi ->
				builder.append("\t")
					.append(
						String.format(
							"%s%s",
							AppResources.getResources().getString(R.string.added),
							lfi.name
						)
					)
					.append("\n")
			}
			builder.append("\n").append("\n")
		}

		val removedFileIds = localChanges.removedFiles
		if (removedFileIds.isNotEmpty() && remoteFiles != null) {
			builder.append(AppResources.getResources().getString(R.string.mediafiles))
				.append("\n")
			removedFileIds.forEach { fileId ->
				builder.append("\t")
					.append(
						String.format(
							"%s%s",
							AppResources.getResources().getString(R.string.deleted),
							remoteFiles.firstOrNull { file ->
								file.identifier == fileId
							}?.name
						)
					)
					.append("\n")
			}
			builder.append("\n").append("\n")
		}

		val localPages = localChanges.addedPages
		if (localPages.isNotEmpty()) {
			builder.append("Ссылки")
				.append("\n")
			localPages.forEach { newPage ->
				builder.append("\t")
					.append(
						String.format(
							"%s%s",
							AppResources.getResources().getString(R.string.added),
							newPage.name
						)
					)
					.append("\n")
			}
			builder.append("\n").append("\n")
		}

		val removedPageIds = localChanges.removedPages
		val remotePages = layerObjectItem.objectPages
		if (removedPageIds.isNotEmpty() && remotePages != null) {
			builder.append(AppResources.getResources().getString(R.string.title_links))
				.append("\n")
			removedPageIds.forEach { pageId ->
				builder.append("\t")
					.append(
						String.format(
							"%s%s",
							AppResources.getResources().getString(R.string.deleted),
							remotePages.firstOrNull { remotePage ->
								remotePage.identifier == pageId
							}!!.name
						)
					)
					.append("\n")
			}
			builder.append("\n").append("\n")
		}
		val changedGeometry = localChanges.changedGeometry
		// Only a Point shows its coordinates. Any other geometry type gets the header and an empty
		// value.
		if (changedGeometry != null) {
			builder.append(AppResources.getResources().getString(R.string.geometry))
				.append("\n")
			builder.append("\t")
				.append(
					String.format(
						"%s%s",
						AppResources.getResources().getString(R.string.added),
						if (changedGeometry is Point) changedGeometry.coordinates.toString()
						else ""
					)
				)
				.append("\n")
			builder.append("\n").append("\n")
		}
		return builder.toString()
	}

	/**
	 * Appends "humanName:" and then the old and new values on tab-indented lines. The old value
	 * comes from the object's server fields with the same keyName. Date and dateTime values are
	 * parsed as epoch milliseconds and formatted; a missing new date value becomes -1L. Any
	 * exception, for example a non-numeric date, is sent to mErrorMessage, and text already
	 * appended stays in the builder.
	 */
	fun getChanges(
		sb: StringBuilder,
		changedField: VisibleField,
		layerObjectItem: LayerObjectItem
	) {
		try {
			sb.append(changedField.meta.humanName + ":")
			val originalField = layerObjectItem.layerObject?.fields?.firstOrNull {
				it.keyName == changedField.keyName
			}
			val diffValue: DiffValue
			val type = changedField.meta.typeName
			if (type == "date") {
				val origin = originalField?.value?.let { dateFormat.format(Date(it.toLong())) }
				val changed = dateFormat.format(Date(changedField.value?.toLong() ?: -1L))
				diffValue = DiffValue(origin, changed)
			} else if (type == "dateTime") {
				val origin = originalField?.value?.let { dateTimeFormat.format(Date(it.toLong())) }
				val changed = dateTimeFormat.format(Date(changedField.value!!.toLong()))
				diffValue = DiffValue(
					origin,
					changed
				)
			} else {
				diffValue = DiffValue(originalField?.value, changedField.value)
			}
			sb.append("\n")
				.append("\t")
				.append(
					String.format(
						"%s%s",
						AppResources.getResources().getString(R.string.it_was),
						diffValue.originalValue ?: ""
					)
				)
			sb.append("\n")
				.append("\t")
				.append(
					String.format(
						"%s%s",
						AppResources.getResources().getString(R.string.it_became),
						diffValue.changedValue ?: ""
					)
				)
		} catch (t: Throwable) {
			mErrorMessage.value = Event(t)
		}
	}

	/**
	 * Throws through requireHtmlGenerator or requireLayerObjectItem when no object is loaded.
	 */
	private fun changesExist(): Boolean {
		return requireHtmlGenerator().requireLayerObjectItem().localChanges.hasChanges()
	}

	fun addPhotoAddedCallback(photoAdded: (photo: LocalFile) -> Unit) {
		photoAddedCallback = photoAdded
	}

	fun addFileAddedCallback(fileAdded: (file: LocalFile) -> Unit) {
		fileAddedCallback = fileAdded
	}

	/**
	 * Does nothing when no generator exists. ChangeGeometryUseCase records the new position, and
	 * the collector receives the original LatLng.
	 */
	fun submitNewLocation(latLng: LatLng) {
		val newPosition = Position(longitude = latLng.longitude, latitude = latLng.latitude)
		viewModelScope.launch {
			this@LayerObjectDetailsViewModel.htmlGenerator?.let { htmlGenerator ->

				ChangeGeometryUseCase(
					localLayerObjectsDataSource, htmlGenerator
				)
					.invoke(newPosition).collect(
						submitNewLocationCollector(this@LayerObjectDetailsViewModel, latLng)
					)

			}
		}
	}

	fun setLocationServiceUnavailable() {
		requireHtmlGenerator().userLocationListener.setLocationServiceUnavailable()
	}

	val objectHaveGeometry: LiveData<Boolean>
		get() = mObjectHaveGeometry

	/**
	 * The collector gets the item together with the view model.
	 */
	fun revertChanges() {
		viewModelScope.launch {
			val layerObjectItem = requireHtmlGenerator().requireLayerObjectItem()
			RevertLocalChangesUseCase(localLayerObjectsDataSource).invoke(
				layerObjectItem.identifier, layerObjectItem.layerInfo.identifier
			).collect(revertChangesCollector(layerObjectItem, this@LayerObjectDetailsViewModel))
		}
	}

	/**
	 * The use case receives the field name, the new value (null allowed) and true.
	 */
	fun applyNewFieldValue(fieldName: String, newValue: String?) {
		viewModelScope.launch {
			ChangeObjectFieldUseCase(localLayerObjectsDataSource, requireHtmlGenerator())
				.invoke(fieldName, newValue, true)
				.collect(applyNewFieldValueCollector(this@LayerObjectDetailsViewModel))
		}
	}

	fun onDeleteObjectClicked() {
		deleteObjectEvent.value = requireHtmlGenerator().requireLayerObjectItem()
	}

	/**
	 * Called by most actions, so any of them throws IllegalArgumentException if initData has not
	 * built a generator.
	 */
	fun requireHtmlGenerator(): HtmlGenerator =
		htmlGenerator ?: throw IllegalArgumentException("html generator not attached to a $this.")

	/**
	 * Location updates are switched off only in creating mode; startLocationUpdates switches them
	 * on in any mode.
	 */
	fun stopLocationUpdate() {
		if (currentMode.value == LayerObjectDetailsMode.Creating) {
			mLocationUpdatesRunning.value = false
		}
	}

	fun startLocationUpdates() {
		mLocationUpdatesRunning.value = true
	}

	fun getLocationUpdatesRunning(): LiveData<Boolean> {
		return mLocationUpdatesRunning
	}

	/**
	 * collect() with no collector just runs the removal flow to completion; results are not
	 * observed here.
	 */
	fun deleteFile(id: Long?, name: String, isLocal: Boolean) {
		viewModelScope.launch {
			val layerObjectItem = requireHtmlGenerator().requireLayerObjectItem()
			val removeFileUseCase = RemoveFileUseCase(localLayerObjectsDataSource)
			removeFileUseCase.invoke(
				id, name, isLocal, layerObjectItem.identifier, layerObjectItem.layerInfo.identifier
			).collect()
		}
	}

	fun deletePage(id: Long?, url: String, isLocal: Boolean) {
		viewModelScope.launch {
			val layerObjectItem = requireHtmlGenerator().requireLayerObjectItem()
			val removeUrlUseCase = RemoveUrlUseCase(localLayerObjectsDataSource)
			removeUrlUseCase.invoke(
				id, url, isLocal, layerObjectItem.identifier, layerObjectItem.layerInfo.identifier
			).collect()
		}
	}

	/**
	 * addLinkWork does the work and reports the added link through linkAdded.
	 */
	fun addLink(urlDescription: UrlDescription, linkAdded: (UrlDescription) -> Unit) {
		viewModelScope.launch {
			viewModelScope.launch {
				addLinkWork(this@LayerObjectDetailsViewModel, urlDescription, linkAdded)
			}
		}
	}

	/**
	 * Resets mode and flags without emitting updateDetails, so the HTML is not re-rendered here.
	 */
	fun turnToDefault() {
		mCurrentMode.value = LayerObjectDetailsMode.Default
		uploadingTaskOnWork = false
		mUpdateListAfterCloseWindow = false
	}

	/**
	 * Without arguments nothing happens. Missing layer and object ids default to -1L; an object id
	 * of -1L means a new object is being created.
	 */
	fun initData(arguments: Bundle?, providedItem: LayerObjectItem?) {
		arguments ?: return

		val layerId = arguments.getLong("LAYER_ID", -1L)
		val offlineMode = arguments.getBoolean("IS_OFFLINE_MODE_ACTIVE", false)
		val objectId = arguments.getLong("OBJECT_ID", -1L)

		// Nothing to rebuild when the same object is already loaded
		inputParams?.let {
			// A repeated call with the same object id, for example 42 then 42 again, keeps the
			// current generator. An earlier call stored without a layer id makes any repeat throw.
			if (it.layerId == -1L) throw IllegalStateException("Provide required bundle params on activity launch")
			if (it.objectId == objectId) return
		}

		inputParams = InputParams(layerId, objectId)
		inputParams?.let { inputParams ->
			// New object, object passed by the caller, or object loaded by its id
			htmlGenerator = when {
				// A new object needs BaseLayerObjectDetailsFragment.transferredLayerInfo to be set
				// beforehand; otherwise the !! throws.
				inputParams.objectId == -1L -> {
					val lc = LayerObjectsController(
						layerId = inputParams.layerId,
						layerInfo = null,
						localLayerObjectsDataSource = localLayerObjectsDataSource,
						networkUtils = networkUtils,
						timeProvider = timeProvider
					).apply {
						isOfflineModeActive(offlineMode)
					}
					HtmlGenerator(
						layerId = inputParams.layerId,
						layerInfo = BaseLayerObjectDetailsFragment.transferredLayerInfo!!,
						layerObjectsController = lc
					)
				}

				providedItem != null -> {
					val lc = LayerObjectsController(
						layerId = inputParams.layerId,
						layerInfo = BaseLayerObjectDetailsFragment.transferredLayerInfo,
						localLayerObjectsDataSource = localLayerObjectsDataSource,
						networkUtils = networkUtils,
						timeProvider = timeProvider
					).apply {
						isOfflineModeActive(offlineMode)
					}
					// A passed-in item is stored locally only when a network connection exists and
					// offline mode is off.
					if (networkUtils.hasNetworkConnection()) {
						if (!offlineMode) localLayerObjectsDataSource.insertLayerObject(providedItem)
					}
					HtmlGenerator(layerObjectItem = providedItem, layerObjectsController = lc)
				}

				else -> {
					// Otherwise the generator loads the object by layer and object id.
					val lc = LayerObjectsController(
						layerId = inputParams.layerId,
						layerInfo = null,
						localLayerObjectsDataSource = localLayerObjectsDataSource,
						networkUtils = networkUtils,
						timeProvider = timeProvider
					).apply {
						isOfflineModeActive(offlineMode)
					}
					HtmlGenerator(
						layerId = inputParams.layerId, objectId = inputParams.objectId, layerObjectsController = lc
					)
				}
			}.apply {
				// Applied to whichever generator the branch above created.
				isServiceLayerObject = arguments.getBoolean("IS_SERVICE_OBJECT", false)
			}
		}
	}

	fun setUpdateListFlag(flag: Boolean) {
		mUpdateListAfterCloseWindow = flag
	}
}

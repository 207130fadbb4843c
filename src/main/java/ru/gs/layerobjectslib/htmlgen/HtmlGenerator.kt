/*
 * Builds one self-contained HTML page, with inline CSS and inline JavaScript, that shows a single
 * layer object and passes the page to a caller-supplied callback. buildHtml stores the rendering
 * configuration and callback, then renderHtml runs on a main-thread coroutine. It reloads the
 * object or its local changes, chooses how media is listed, fills placeholders in fixed JS, CSS
 * and HTML templates, and inserts the field markup. The location listener and rebuildView write
 * shared state on the same instance (the item, its local geometry, and the location flags) and
 * then render again. buildHtml must run before any other render call, because the configuration
 * and callback are lateinit.
 */
package ru.gs.layerobjectslib.htmlgen

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import ru.gs.layerobjectslib.controllers.LayerObjectsController
import ru.gs.layerobjectslib.data.network.GlobalLibConfiguration
import ru.gs.layerobjectslib.htmlgen.configuration.CommonRenderingConfiguration
import ru.gs.layerobjectslib.htmlgen.configuration.LocalizedTextsProvider
import ru.gs.layerobjectslib.htmlgen.configuration.RenderingConfiguration
import ru.gs.layerobjectslib.htmlgen.configuration.defaultRenderingConfiguration
import ru.gs.layerobjectslib.models.LayerInfo
import ru.gs.layerobjectslib.models.LayerObject
import ru.gs.layerobjectslib.models.LayerObjectItem
import ru.gs.layerobjectslib.models.MultiPoint
import ru.gs.layerobjectslib.models.ObjectFileType
import ru.gs.layerobjectslib.models.Point
import ru.gs.layerobjectslib.models.Position

/**
 * The primary constructor is private, so every instance comes from one of the three secondary
 * constructors. A render later needs either an attached layerObjectItem or an objectId to load the
 * item from the controller.
 */
class HtmlGenerator private constructor(
    private val layerId: Long,
    private val layerObjectsController: LayerObjectsController,
) : LayerObjectItemManipulator {

    /**
     * Backing field for commonRenderingConfiguration; while null, the getter falls back to a
     * default.
     */
    private var _commonRenderingConfiguration: CommonRenderingConfiguration? = null

    /**
     * When true, the task-linking section stays visible whatever the server version reports; see
     * cssOverrideForTaskLinking.
     */
    var isServiceLayerObject = false
    /**
     * Either set by the first constructor or loaded by the first render; each later render
     * replaces it with a copy that carries freshly read local changes.
     */
    override var layerObjectItem: LayerObjectItem? = null
    /**
     * Set only by buildHtml; every render ends by calling it with either the HTML or the
     * exception, never both.
     */
    private lateinit var renderFunc: ((String?, Exception?) -> Unit)
    private var objectId: Long? = null
    /**
     * While true and the layer geometry is supported, the location row shows the ripple spinner.
     * buildHtml sets it for drafts, and setFinalLocation clears it.
     */
    internal var locationServiceActive = false
    /**
     * Set by the location listener when no location can be obtained; for drafts without geometry
     * it switches the location text from in-progress to the unavailable message.
     */
    internal var locationServiceUnavailable = false
    private var cachedLayerInfo: LayerInfo? = null

    /**
     * Re-renders with the configuration and callback stored by the last buildHtml call, so it
     * fails if buildHtml was never called.
     */
    override fun rebuildView() {
        renderHtml()
    }

    constructor(layerObjectItem: LayerObjectItem, layerObjectsController: LayerObjectsController) : this(
        layerObjectItem.layerInfo.identifier,
        layerObjectsController
    ) {
        // Keeps the object id too, so the item can be identified the same way as in the objectId
        // constructor.
        this.layerObjectItem = layerObjectItem
        objectId = layerObjectItem.layerObject?.identifier
    }

    constructor(layerId: Long, objectId: Long, layerObjectsController: LayerObjectsController) : this(
        layerId,
        layerObjectsController
    ) {
        // The item is not loaded here; the first renderHtml fetches it through the controller
        // using this id.
        this.objectId = objectId
    }

    constructor(layerId: Long, layerInfo: LayerInfo, layerObjectsController: LayerObjectsController) : this(
        layerId,
        layerObjectsController
    ) {
        this.cachedLayerInfo = layerInfo
    }

    /**
     * Returns the attached item or throws IllegalStateException, for callers that cannot continue
     * without one.
     */
    fun requireLayerObjectItem() =
        layerObjectItem ?: throw IllegalStateException("LayerObjectItem not attached to an $this.")

    /**
     * The parser gets this generator as its LayerObjectItemManipulator, so events it handles can
     * change layerObjectItem and trigger rebuildView.
     */
    fun getJsEventsParser(handler: ObjectEventsHandler): JsEventsParser {
        return JsEventsParser(this, handler)
    }

    private lateinit var renderingConfiguration: RenderingConfiguration
    /**
     * Reading this before buildHtml throws, because the fallback reads the lateinit
     * renderingConfiguration. While no value is set, each read builds a new default that matches
     * the current dark-theme flag.
     */
    var commonRenderingConfiguration: CommonRenderingConfiguration
        get() {
            return _commonRenderingConfiguration
                ?: defaultRenderingConfiguration(themeDark = renderingConfiguration.themeDark)
        }
        set(value) {
            _commonRenderingConfiguration = value
        }

    /**
     * Entry point: stores the configuration and callback and renders once. Drafts start with
     * locationServiceActive true so the spinner shows while the first position is awaited. The
     * result arrives asynchronously through renderFunc.
     */
    fun buildHtml(
        renderingConfiguration: RenderingConfiguration,
        renderFunc: (String?, Exception?) -> Unit,
    ) {
        this.renderingConfiguration = renderingConfiguration
        locationServiceActive = layerObjectItem?.isDraft ?: false
        this.renderFunc = renderFunc
        renderHtml()
    }

    /**
     * Turns a server-relative media path into a full URL and leaves anything starting with "http"
     * (which also matches https) or "file:" unchanged. For example, "photo/7" with height 420
     * becomes "/photo/7" and then "/photo/7/420", which serverInfoProvider.getUrl resolves.
     * "docs/a.pdf" becomes "/docs/a.pdf" without a height suffix.
     */
    private fun absoluteUrl(url: String, imageHeight: Int?): String {
        var resUrl = url
        if (url.startsWith("http") || url.startsWith("file:")) {
            // do nothing
        } else {
            if (!url.startsWith("/")) {
                resUrl = "/$url"
            }

            // The height suffix is added only to paths containing "/photo/", and only when a
            // height is given; non-photo media always passes null.
            if (imageHeight != null && resUrl.contains("/photo/")) {
                resUrl = "$resUrl/$imageHeight"
            }

            resUrl = GlobalLibConfiguration.serverInfoProvider.getUrl(resUrl)
        }
        return resUrl
    }

    /**
     * Returns CSS that shows exactly one of the mode_browse and mode_editing blocks, depending on
     * renderingConfiguration.uiModeEditing. It is inserted at the runtime_mode_override marker,
     * after the template's own rules, so it takes effect there.
     */
    private fun cssOverrideForUiMode(): String {
        return if (renderingConfiguration.uiModeEditing) {
            """div.mode_browse { display: none; }div.mode_editing { display: block; }"""
        } else {
            """div.mode_browse { display: block; }div.mode_editing { display: none; }"""
        }
    }

    /**
     * Returns CSS for the task_linking_override marker: an empty string keeps the linked-task
     * buttons visible, and the display:none rule hides them. The rule is used only when this is
     * not a service-layer object and the server version check fails.
     */
    private fun cssOverrideForTaskLinking(): String {
        // only cerebellum 0.34.0 and above
        val supportLinkedObjects =
            GlobalLibConfiguration.serverInfoProvider.cerebellumVersion.isSameOrAbove("0.34.0")
        println("Cerebellum supports linking? ${supportLinkedObjects}")
        return if (isServiceLayerObject || supportLinkedObjects) {
            ""// no overrides
        } else {
            """div.task_linking { display: none; }"""
        }
    }

    /**
     * Builds the body of the page's showMedia function, which declares a JS array of media entries
     * and passes it to updateUiWithMedia. Server files and pages whose ids are in the local
     * removed lists are dropped, and locally added files and pages are appended. The array order
     * is server images, added files, server pages, then added pages. Throws when there is no item
     * or it has no local changes.
     */
    private fun jsShowMediaFuncBody(): String {
        // escapes a value placed inside a single-quoted JS string literal
        fun jsString(value: String) = value
            .replace("\\", "\\\\")
            .replace("'", "\\'")
            .replace("\n", "\\n")
            .replace("\r", "\\r")
            .replace("</", "<\\/")

        // Formats one media entry as a JS object literal. Both url strings are escaped by
        // jsString; the backslash replacement runs first, so the escapes added for quotes and line
        // breaks are not doubled. For example, it's becomes it\'s, and a "</" sequence cannot end
        // the inline script element.
        fun jsObj(
            id: Long?,
            url: String,
            absoluteUrl: String,
            name: String,
            typeId: Int
        ): String {
            return (""" 
                {
                    objectId: $id,
                    url: '${jsString(url)}',
                    urlAbsolute: '${jsString(absoluteUrl)}',
                    fileName: '${jsString(name)}',
                    typeId: $typeId
                }"""
                    ).trimIndent()
        }

        val localChanges =
            layerObjectItem?.localChanges ?: throw Exception("dev error")
        val existedImages = (layerObjectItem?.objectFiles ?: emptyList()).filter {
            !localChanges.removedFiles.contains(it.identifier)
        }.joinToString(",") {
            var imgUrlAbsolute = it.url
            // Photos get a pixel height for the server path: previewHeightPoints times
            // deviceScreenDensity, truncated by toInt. For example, 150 × 2.625 = 393.75 gives
            // 393, so the URL ends in "/393".
            if (it.type == ObjectFileType.PHOTO) {
                val px = commonRenderingConfiguration.previewHeightPoints *
                        renderingConfiguration.deviceScreenDensity
                imgUrlAbsolute = absoluteUrl(it.url, px.toInt())
            } else {
                imgUrlAbsolute = absoluteUrl(it.url, null)
            }
            jsObj(it.identifier, it.url, imgUrlAbsolute, it.name, it.type.id)
        }

        val existedPages = (layerObjectItem?.objectPages ?: emptyList()).filter {
            !localChanges.removedPages.contains(it.identifier)
        }.joinToString(",") {
            notDeletedPageText(it)
        }
        val addedFiles = localChanges.addedFiles.joinToString(",") {
            addedFileText(it)
        }
        val addedPages = localChanges.addedPages.joinToString(",") {
            addedPageText(it)
        }

        // Empty groups are dropped before joining so the array has no empty slots. For example,
        // with only added files "{a}", the array is [{a}] rather than [,{a},,].
        val nonEmptyMediaLists =
            listOf(existedImages, addedFiles, existedPages, addedPages).filter { it.isNotEmpty() }
        val mediaArrayContent = nonEmptyMediaLists.joinToString(",")

        return """
            var media = [$mediaArrayContent];
            updateUiWithMedia(media);
            """.trimIndent()
    }

    /**
     * Counts photos for the editing-mode counter: server photos not marked removed plus locally
     * added photos. For example, 3 server photos, 1 removed and 2 added give 4. Returns 0 when
     * there is no item or no local changes.
     */
    private fun countAllPhotos(): Int {
        val localChanges = layerObjectItem?.localChanges ?: return 0 // dev error
        val serverImages = layerObjectItem?.objectFiles?.filter {
            it.type == ObjectFileType.PHOTO
        }?.filter {
            !localChanges.removedFiles.contains(it.identifier)
        } ?: emptyList()
        val addedImages = localChanges.addedFiles.filter {
            it.type == ObjectFileType.PHOTO
        }
        return serverImages.size + addedImages.size
    }

    /**
     * Produces the HTML for the location value. Server geometry wins over the locally changed
     * geometry when both exist. A Point shows its coordinates, a MultiPoint shows its first
     * position (first() throws on an empty list, which renderHtml's catch then reports), and any
     * other geometry type shows its class name followed by "unsupported".
     */
    private fun locationValueHtml(text: LocalizedTextsProvider): String {
        val geometry = layerObjectItem?.geometry ?: layerObjectItem?.localChanges?.changedGeometry
        if (geometry != null) {
            val coordinates = when (geometry) {
                is Point -> {
                    (geometry).coordinates
                }
                is MultiPoint -> {
                    (geometry).coordinates.first()
                }
                else -> {
                    null
                }
            }
            return coordinates?.toString() ?: "${geometry::class} unsupported"
        } else {
            // it's new empty object
            if (layerObjectItem?.isDraft == true) {
                // Drafts without geometry show either the in-progress text or the unavailable
                // message with an italic hint, chosen by the flag the location listener sets.
                return if (locationServiceUnavailable) {
                    "${text.locationUnavailable}:<br><i>${text.locationUnavailableHint}</i>"
                } else {
                    text.locationInProgress
                }
            } else {
                // Existing objects without geometry show the localized no-value text in grey
                // italics.
                return "<span style=\"color:grey;\"><i>" + text.noValue + "</i></span>"
            }
        }
    }

    /**
     * Renders asynchronously on the main scope, and every outcome ends in a renderFunc call. An
     * existing object with no loaded files is rendered twice: once at once without media, and
     * again after a nested render with forceLoadMedia fetches the media. So the callback can fire
     * twice for one call.
     */
    internal fun renderHtml(forceLoadMedia: Boolean = false) {
        println("-------------RENDER-----------------")
        scope.launch {
            try {
                if (layerObjectItem == null) {
                    // First render of an id-only instance: the item comes from the controller, and
                    // objectId must not be null here or !! throws inside the try.
                    layerObjectItem = layerObjectsController.getLayerObjectItem(objectId!!)
                } else {
                    // need refresh
                    layerObjectItem!!.let { currentItem ->
                        val existedLocalChanges = layerObjectsController
                            .localLayerObjectsDataSource
                            .getLocalChanges(currentItem.identifier, currentItem.layerInfo.identifier)

                        // Later renders copy the item with local changes re-read from the local
                        // data source, so edits stored there since the last render appear on the
                        // page.
                        layerObjectItem = currentItem.copy(
                            localChanges = existedLocalChanges
                        )
                    }
                }
                // The local value shadows the property so the rest of this coroutine works on one
                // non-null reference.
                val layerObjectItem = layerObjectItem ?: return@launch

                val layerInfo = layerObjectItem.layerInfo

                var showMediaBody = ""

                when (layerObjectItem.layerObject) {
                    // A null layerObject means a draft: media comes only from local changes and is
                    // never fetched from the server.
                    null -> {
                        // this is a draft, we do not load data from server.
                        // only local changes from buffer
                        showMediaBody = jsShowMediaFuncBody()
                    }
                    else -> {
                        // existed object
                        if (forceLoadMedia) {
                            // The fetched files and descriptions are written onto the item itself,
                            // so later renders list them without another fetch unless the server
                            // returned no files.
                            val loadedMedia =
                                layerObjectsController.getLayerObjectMedia(
                                    layerObjectItem.identifier,
                                    layerObjectItem.layerInfo.identifier
                                )
                            layerObjectItem.objectFiles = loadedMedia.files
                            layerObjectItem.objectPages = loadedMedia.descriptions
                            showMediaBody = jsShowMediaFuncBody()
                        } else {
                            // With no files loaded yet, a nested render fetches media while this
                            // pass leaves showMediaBody empty, so the page first appears with no
                            // media. The isDraft check skips the fetch for drafts.
                            if (layerObjectItem.objectFiles.isEmpty() && !layerObjectItem.isDraft) {
                                // show loading images
                                scope.async {
                                    this@HtmlGenerator.renderHtml(forceLoadMedia = true)
                                }
                            } else {
                                showMediaBody = jsShowMediaFuncBody()
                            }
                        }
                    }
                }

                // Fixed page script: it routes link clicks and button, media, field and delete
                // actions into JSON messages posted to the Android hostInterface or the iOS webkit
                // handler, falling back to the console. It builds image tiles and file rows from
                // the media array. Its placeholders are filled in below.
                val js = "//listen for link click events at the document level and intercept them\nif (document.addEventListener) {\n    document.addEventListener('click', interceptClickEvent);\n} else if (document.attachEvent) {\n    document.attachEvent('onclick', interceptClickEvent);\n}\n\nvar host;\nvar hostToken;\nvar layerId;\nvar objectId;\nvar previewHeightPoints;\nvar errorImagePlaceholderUrl;\n\n// 1 != 1 will be replaced to true at runtime\nif (1 != 1) {\n    // production (run on mobile)\n    host = '_host_';\n    hostToken = '_hostToken_';\n    layerId = '_layerId_';\n    objectId = '_objectId_';\n    previewHeightPoints = '_previewHeightPoints_';\n    errorImagePlaceholderUrl = '_errorImagePlaceholderUrl_';\n    window.onload = function() {\n        showMedia();\n    };\n} else {\n    // debug (run on dev machine from browser)\n    host = 'https://qa-host.example';\n    hostToken = 'YOUR_HOST_TOKEN';\n    layerId = '5';\n    objectId = '3';\n    previewHeightPoints = '210';\n    errorImagePlaceholderUrl = null; //'https://media.istockphoto.com/vectors/oops-something-went-wrong-error-web-page-concept-template-failure-vector-id1193258320?k=6&m=1193258320&s=170667a&w=0&h=rSW1tZziP6upu0aR9vatk9YyJam2eTFVysepfu4x_fM=';\n    window.onload = function() {\n    };\n\n}\n\nfunction interceptClickEvent(e) {\n    var href;\n    var target = e.target || e.srcElement;\n    if (target.tagName === 'A') {\n        href = target.getAttribute('href');\n        if (true) {\n            linkPressed(href);\n            //tell the browser not to respond to the link click\n            e.preventDefault();\n        }\n    }\n}\n\n\nfunction showMedia(){\n    //show_media_generated_body\n}\n\nfunction updateUiWithMedia(media) {\n    logEvent('updateUiWithMedia');\n    var imgSection = document.getElementById('photos_section');\n    var filesSection = document.getElementById('files_section');\n    for (const element of media) {\n        if (element.typeId == 3) {\n            imgSection.appendChild(buildImage(element));\n        } else {\n            filesSection.appendChild(buildFile(element));\n        }\n    }\n}\n\nfunction buildImage(media) {\n    var img = document.createElement('img');\n    img.src = media.urlAbsolute;\n    img.height = '' + previewHeightPoints;\n    img.loading = 'lazy';\n    img.addEventListener('error', function() {\n        this.src = errorImagePlaceholderUrl;\n    }, { once: true });\n    img.addEventListener('click', function() { mediaPressed(media); });\n\n    var a = document.createElement('a');\n    a.href = '#';\n    a.appendChild(img);\n\n    var container = document.createElement('div');\n    container.className = 'img_container';\n    container.appendChild(a);\n    var deleteArea = buildDeleteButton(media);\n    deleteArea.classList.add('top_right');\n    container.appendChild(deleteArea);\n    return container;\n}\n\nfunction buildDeleteButton(media) {\n    var delBtn = document.createElement('button');\n    delBtn.classList.add('btn');\n    delBtn.classList.add('btn-red');\n    delBtn.innerHTML = '\u2715';\n    delBtn.addEventListener('click', function() { deleteMedia(media); });\n\n    var deleteArea = document.createElement('div');\n    deleteArea.classList.add('mode_editing');\n    deleteArea.appendChild(delBtn);\n    return deleteArea;\n}\n\nfunction buildFile(media) {\n    var d = document.createElement('div');\n    d.classList.add('grid-container');\n    var emoji = fileIcon(media);\n    var p = document.createElement('p');\n    p.classList.add('file_info');\n    p.innerHTML = emoji + ' ' + media.fileName;\n    p.addEventListener('click', function() { mediaPressed(media); });\n    d.appendChild(p);\n    var deleteArea = buildDeleteButton(media);\n    d.appendChild(deleteArea);\n    return d;\n}\n\nfunction fileIcon(media) {\n    switch (media.typeId) {\n        case 1:\n            return '\ud83c\udfb5';\n        case 2:\n            return '\ud83c\udfa5';\n        case 4:\n            return '\ud83d\udcc1';\n        case 5:\n            return '\ud83d\udd17';\n        default:\n            return '\u2754';\n    }\n}\n\n\n\n// js to host bridge calls\n\nfunction showError(msg, details) {\n    logEvent(msg, details);\n    handleByHost({\n        method: 'showError',\n        message: msg,\n        details: details\n    });\n}\n\nfunction logEvent(eventName, msg) {\n    handleByHost({\n        method: 'logEvent',\n        event: eventName,\n        message: msg\n    });\n}\n\nfunction buttonPressed(buttonName) {\n    handleByHost({\n        method: 'buttonPressed',\n        name: buttonName\n    });\n}\n\nfunction mediaPressed(media) {\n    if (media.typeId == 5) {\n        linkPressed(media.url);\n    } else {\n        handleByHost({\n            method: 'filePressed',\n            id: media.objectId,\n            name: media.fileName,\n            typeId: media.typeId,\n            url: media.url,\n            urlAbsolute: media.urlAbsolute\n        });\n    }\n}\n\nfunction linkPressed(href) {\n    handleByHost({\n        method: 'linkPressed',\n        url: href\n    });\n}\n\nfunction deleteMedia(media) {\n    var methodName = '';\n    if(media.typeId == 5){\n        methodName = 'deletePage';\n    } else {\n        methodName = 'deleteFile';\n    }\n    handleByHost({\n        method: methodName,\n        id: media.objectId,\n        url: media.url\n    });\n}\n\nfunction fieldPressed(fieldKeyName) {\n    handleByHost({\n        method: 'fieldPressed',\n        keyName: fieldKeyName\n    });\n}\n\nfunction showDiff(fieldKeyName) {\n    handleByHost({\n        method: 'showDiff',\n        keyName: fieldKeyName\n    });\n}\n\nfunction layerInfoPressed() {\n    handleByHost({\n        method: 'layerInfoPressed'\n    });\n}\n\nfunction handleByHost(json) {\n    if (window.hostInterface != undefined) {\n        // android\n        window.hostInterface.postMessage(JSON.stringify(json));\n    } else if (window.webkit != undefined) {\n        // iOS\n        window.webkit.messageHandlers.hostInterface.postMessage(JSON.stringify(json));\n    } else {\n        // debug run in browser\n        console.log(json);\n    }\n}"

                // Supplies the server URL and token written into the page script.
                val serverInfo = GlobalLibConfiguration.serverInfoProvider

                // Each placeholder is replaced as plain text. Turning "1 != 1" into "true" selects
                // the branch that takes the injected values and calls showMedia on window load.
                // The generated media code replaces the comment marker inside showMedia.
                val jsPrepared = js
                    .replace("_host_", serverInfo.serverUrl)
                    .replace("_hostToken_", serverInfo.token)
                    .replace("1 != 1", "true")
                    .replace("_layerId_", layerInfo.identifier.toString())
                    .replace("_objectId_", layerObjectItem.identifier.toString())
                    .replace("//show_media_generated_body", showMediaBody)
                    .replace(
                        "_previewHeightPoints_",
                        commonRenderingConfiguration.previewHeightPoints.toString()
                    )
                    .replace(
                        "_errorImagePlaceholderUrl_",
                        renderingConfiguration.errorImagePlaceholderUrl
                    )

                // Page styles with three default colours that are swapped globally for the
                // configured hex values. A replaced colour also changes longer tokens that start
                // with it: with buttonHex "#ff0000", "#2196f3cc" becomes "#ff0000cc", so the alpha
                // suffix only stays valid for six-digit colours. The two comment markers at the
                // end receive the mode and task-linking overrides.
                val css = "body {\n    margin: 0;\n    background: #111;\n    color: #ccc;\n}\n\ndiv.scrolling-wrapper-flexbox {\n    display: flex;\n    flex-wrap: nowrap;\n    overflow-x: auto;\n    white-space: nowrap;\n\n}\n\ndiv.img_container {\n    flex: 0 0 auto;\n    position: relative;\n    color: white;\n}\n\n.top_right {\n    position: absolute;\n    top: 8px;\n    right: 8px;\n}\n\na {\n  color: #2196f3;\n}\n\n.btn {\n    font-size: 0.7em;\n    width: auto;\n    padding: 8px 16px;\n    border-width: 1px;\n    border-radius: 20px;\n    border-style: solid;\n    outline: none;\n    text-transform: uppercase;\n    color: #2196f3;\n    border-color: #2196f3;\n    background: transparent;\n}\n\n.btn:active {\n    background: #2196f3cc;\n    border-color: #2196f3cc;\n    color: white;\n}\n\n.btn-filled {\n    color: white;\n    border-color: #2196f3;\n    background: #2196f3;\n}\n\n.btn-red {\n    color: white;\n    border-color: #f44336;\n    background: #f44336;\n    padding: 0;\n    margin: 0;\n    width: 20.5px;\n    height: 20.5px;\n    font-size: 0.7em;\n}\n\n.btn-red-text {\n    color: #f44336;\n    border-color: #f44336;\n}\n\n.btn-red-text:active {\n    background: #f44336cc;\n    border-color: #f44336cc;\n}\n\ndiv.right {\n    text-align: right;\n}\n\ndiv.mode_browse {\n    /*display: none;*/\n}\n\ndiv.mode_editing {\n    /*display: none;*/\n}\n\n.hpadded {\n    margin-left: 16px;\n    margin-right: 16px;\n}\n\n.vpadded {\n    margin-top: 16px;\n    margin-bottom: 16px;\n}\n\ndiv.rowItem {\n    padding: 8px 16px;\n}\n\ndiv.rowItemSelectable:active {\n    background: #8881;\n}\n\np.header {\n    font-size: 14px;\n    margin: 4px 0;\n    font-weight: 300;\n}\n\np.value {\n    margin: 4px 0;\n    /*set normal weight is by design*/\n    font-weight: normal;\n}\n\np.file_info {\n    margin: 8px 0;\n}\n\np.file_info:active {\n    color: grey;\n}\n\np.layer_info {\n    margin: 4px 0px;\n    font-size: 0.7em;\n    font-style: italic;\n}\n\n.grid-container {\n    display: grid;\n    grid-template-columns: auto 1fr;\n    grid-gap: 8px;\n    align-items: center;\n}\n\n.unselectable {\n    -webkit-touch-callout: none;\n    -webkit-user-select: none;\n    -khtml-user-select: none;\n    -moz-user-select: none;\n    -ms-user-select: none;\n    user-select: none;\n}\n\n.lds-ripple {\n  display: inline-block;\n  position: relative;\n  width: 40px;\n  height: 40px;\n}\n.lds-ripple div {\n  position: absolute;\n  border: 2px solid #2196f3;\n  opacity: 1;\n  border-radius: 50%;\n  animation: lds-ripple 2s cubic-bezier(0, 0.2, 0.8, 1) infinite;\n}\n.lds-ripple div:nth-child(2) {\n  animation-delay: -0.5s;\n}\n@keyframes lds-ripple {\n  0% {\n    top: 18px;\n    left: 18px;\n    width: 0;\n    height: 0;\n    opacity: 1;\n  }\n  100% {\n    top: 0px;\n    left: 0px;\n    width: 36px;\n    height: 36px;\n    opacity: 0;\n  }\n}\n\n.center {\n  text-align: center;\n  display: block;\n  margin-left: auto;\n  margin-right: auto;\n  width: 90%;\n}\n\n/*runtime_mode_override*/\n/*task_linking_override*/"
                    .replace(
                        "#111",
                        commonRenderingConfiguration.colorsConfiguration.bgHex
                    )
                    .replace(
                        "#ccc",
                        commonRenderingConfiguration.colorsConfiguration.textHex
                    )
                    .replace(
                        "#2196f3",
                        commonRenderingConfiguration.colorsConfiguration.buttonHex
                    )
                    .replace(
                        "/*runtime_mode_override*/", cssOverrideForUiMode()
                    )
                    .replace(
                        "/*task_linking_override*/", cssOverrideForTaskLinking()
                    )

                // Localized labels that replace the template's built-in texts below.
                val text = renderingConfiguration.textsProvider

                // Page skeleton with default labels, comment markers for the style values, and an
                // anchor for the field markup. Its stylesheet link and script tag are swapped for
                // the inline CSS and JS, so the page loads no external files.
                val bodyTemplate = "<!DOCTYPE html>\n<html>\n\n<head>\n    <meta charset=\"UTF-8\" name=\"viewport\"\n          content=\"width=device-width, initial-scale=1, maximum-scale=1, user-scalable=no\"/>\n    <link rel=\"stylesheet\" href=\"style.css\">\n    <script src=\"funcs.js\"></script>\n</head>\n\n<body>\n<div id=\"photos_section\" class=\"scrolling-wrapper-flexbox\">\n</div>\n<div class=\"task_linking\">\n    <div class=\"hpadded vpadded right mode_browse\">\n        <button class=\"btn\" onclick=\"buttonPressed('openTasksList')\"><span class=\"unselectable\">\u0421\u0432\u044f\u0437\u0430\u043d\u043d\u044b\u0435 \u0437\u0430\u0434\u0430\u043d\u0438\u044f</span>\n        </button>\n        <button class=\"btn btn-filled\" style=\"margin-left: 6px;\"\n                onclick=\"buttonPressed('createTask')\"><span\n                class=\"unselectable\">+ \u041d\u043e\u0432\u043e\u0435 \u0437\u0430\u0434\u0430\u043d\u0438\u0435</span>\n        </button>\n    </div>\n</div>\n<div class=\"hpadded vpadded right mode_editing\">\n    <i style=\"float:left\">\u041a\u043e\u043b\u0438\u0447\u0435\u0441\u0442\u0432\u043e \u0444\u043e\u0442\u043e: 0</i>\n    <button class=\"btn\" onclick=\"buttonPressed('addPhoto')\"><span\n            class=\"unselectable\">\u0414\u043e\u0431\u0430\u0432\u0438\u0442\u044c \u0444\u043e\u0442\u043e</span></button>\n</div>\n<div id=\"fields_section\">\n    <!--fields_anchor-->\n</div>\n<div class=\"rowItem rowItemSelectable\" style=\"/*geometry_style*/\"\n     onclick=\"buttonPressed('setGeometry')\">\n    <div style=\"float:left\">\n        <p class=\"header unselectable\">\u0422\u0435\u043a\u0443\u0449\u0435\u0435 \u043c\u0435\u0441\u0442\u043e\u043f\u043e\u043b\u043e\u0436\u0435\u043d\u0438\u0435:</p>\n        <p class=\"value\" style=\"max-width:260px\">\u041e\u043f\u0440\u0435\u0434\u0435\u043b\u044f\u0435\u0442\u0441\u044f...<br></p>\n    </div>\n    <div style=\"/*geometry_spinner_style*/\">\n        <div class=\"lds-ripple\" style=\"margin:4px;\">\n            <div></div>\n            <div></div>\n        </div>\n    </div>\n    <div style=\"clear:both\"></div>\n</div>\n<div id=\"files_section\" class=\"hpadded vpadded\">\n</div>\n<div class=\"hpadded vpadded mode_editing\">\n    <button class=\"btn\" onclick=\"buttonPressed('addLink')\"><span class=\"unselectable\">\u0414\u043e\u0431\u0430\u0432\u0438\u0442\u044c \u0441\u0441\u044b\u043b\u043a\u0443</span>\n    </button>\n</div>\n<div class=\"hpadded vpadded mode_editing\">\n    <button class=\"btn\" onclick=\"buttonPressed('addFile')\"><span\n            class=\"unselectable\">\u0414\u043e\u0431\u0430\u0432\u0438\u0442\u044c \u0444\u0430\u0439\u043b</span></button>\n</div>\n<div class=\"rowItem rowItemSelectable mode_browse\" onclick=\"layerInfoPressed()\">\n    <p class=\"layer_info\">\u0421\u043b\u043e\u0439:</p>\n    <p class=\"layer_info\">\u041e\u0431\u044a\u0435\u043a\u0442\u044b \u043e\u0431\u0441\u043b\u0443\u0436\u0438\u0432\u0430\u043d\u0438\u044f</p>\n</div>\n<div class=\"hpadded vpadded right\" style=\"margin-top: 60px;/*delete_visibility*/\">\n    <button class=\"btn btn-red-text\" onclick=\"buttonPressed('deleteObject')\">\n        <span class=\"unselectable\">\u0423\u0434\u0430\u043b\u0438\u0442\u044c \u043e\u0431\u044a\u0435\u043a\u0442</span>\n    </button>\n</div>\n</body>\n</html>"

                // Each label replacement matches the exact template text, so a replaced label must
                // still appear verbatim in bodyTemplate. The spinner shows only while location is
                // active for a point or multipoint layer. The geometry row shows only in editing
                // mode for those layers. The delete button shows only in editing mode.
                var bodyPrepared = bodyTemplate
                    .replace(
                        "<link rel=\"stylesheet\" href=\"style.css\">",
                        "<style>\n$css</style>"
                    )
                    .replace(
                        "<script src=\"funcs.js\"></script>",
                        "<script>\n$jsPrepared</script>"
                    )
                    .replace("Связанные задания", text.linkedTasks)
                    .replace("+ Новое задание", text.createTask)
                    .replace("Добавить фото", text.addPhoto)
                    .replace("Добавить файл", text.addFile)
                    .replace("Добавить ссылку", text.addLink)
                    .replace("Удалить объект", text.deleteObject)
                    .replace("Количество фото: 0", "${text.photoCount}: ${countAllPhotos()}")
                    .replace("Слой", text.layerHeader)
                    .replace(
                        "/*geometry_spinner_style*/",
                        visibleStyle(locationServiceActive && isGeometrySupported())
                    )
                    .replace(
                        "/*geometry_style*/",
                        visibleStyle(
                            renderingConfiguration.uiModeEditing && isGeometrySupported()
                        )
                    )
                    .replace(
                        "/*delete_visibility*/",
                        visibleStyle(renderingConfiguration.uiModeEditing)
                    )
                    .replace("Объекты обслуживания", layerInfo.name)
                    .replace("Текущее местоположение:", text.currentLocationHeader)
                    .replace("Определяется...", locationValueHtml(text))



                // Field markup is inserted last, so the label replacements above never run over
                // field content.
                bodyPrepared = bodyPrepared.replace(
                    "<!--fields_anchor-->",
                    FieldsBuilder().htmlFor(
                        layerObjectItem as LayerObject,
                        layerInfo,
                        renderingConfiguration,
                        commonRenderingConfiguration
                    )
                )

                // Success path: the finished HTML goes to the callback with no exception.
                renderFunc.invoke(bodyPrepared, null)
            } catch (exception: Exception) {
                // Any Exception from loading, media fetch or template filling reaches the callback
                // as (null, exception).
                renderFunc.invoke(null, exception)
                exception.printStackTrace()
            }
        }
    }

    /**
     * Main-dispatcher scope for all renders, including the nested media-loading render.
     */
    val scope = MainScope()

    /**
     * Receives location results for this object. Each callback updates the flags, possibly the
     * local geometry, and then calls rebuildView, so it requires a prior buildHtml.
     */
    val userLocationListener = object : CurrentLocationListener {
        // Marks location unavailable so a draft without geometry shows the unavailable message on
        // the next render.
        override fun setLocationServiceUnavailable() {
            locationServiceUnavailable = true
            rebuildView()
        }

        // Stores the final position as local geometry: a one-element MultiPoint for "multipoint"
        // layers, a Point for "point" layers, and nothing for other types. It then clears both
        // flags so the spinner disappears.
        override fun setFinalLocation(position: Position) {
            if (layerObjectItem?.layerInfo?.geometryType == "multipoint") {
                layerObjectItem?.localChanges?.changedGeometry = MultiPoint(listOf(position))
            } else if (layerObjectItem?.layerInfo?.geometryType == "point") {
                layerObjectItem?.localChanges?.changedGeometry = Point(position)
            }

            locationServiceUnavailable = false
            locationServiceActive = false
            rebuildView()
        }

        // Same geometry write as setFinalLocation, but locationServiceActive is left unchanged, so
        // the spinner keeps showing during intermediate updates.
        override fun updateLocation(position: Position) {
            locationServiceUnavailable = false
            if (layerObjectItem?.layerInfo?.geometryType == "multipoint") {
                layerObjectItem?.localChanges?.changedGeometry = MultiPoint(listOf(position))
            } else if (layerObjectItem?.layerInfo?.geometryType == "point") {
                layerObjectItem?.localChanges?.changedGeometry = Point(position)
            }
            rebuildView()
        }
    }

    /**
     * Only "point" and "multipoint" layers get the location row and spinner; false when no item is
     * attached.
     */
    private fun isGeometrySupported(): Boolean {
        val currentItem = layerObjectItem ?: return false

        return currentItem.layerInfo.geometryType == "multipoint" ||
                currentItem.layerInfo.geometryType == "point"
    }

    /**
     * Maps a condition to an inline CSS declaration, for example true gives "display:block;".
     */
    private fun visibleStyle(cond: Boolean): String {
        return "display:${if (cond) "block" else "none"};"
    }


    companion object {
        /**
         * One media entry of the JS media array; the key is the url the page uses for the entry.
         */
        internal fun jsShowMediaFuncBodyJsObj(
            mediaId: Long?,
            mediaKey: String,
            serverRelativeOrAbsoluteUrlPath: String,
            mediaName: String,
            mediaType: Int
        ): String {
            // Uses the same escaping as jsShowMediaFuncBody's jsString, so entries built here and
            // there are escaped identically.
            fun jsString(value: String) = value
                .replace("\\", "\\\\")
                .replace("'", "\\'")
                .replace("\n", "\\n")
                .replace("\r", "\\r")
                .replace("</", "<\\/")
            return ("""
                {
                    objectId: $mediaId,
                    url: '${jsString(mediaKey)}',
                    urlAbsolute: '${jsString(serverRelativeOrAbsoluteUrlPath)}',
                    fileName: '${jsString(mediaName)}',
                    typeId: $mediaType
                }"""
                    ).trimIndent()
        }
    }
}

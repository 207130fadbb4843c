/*
 * Runs the layer-objects controllers end to end against a loopback HTTP server that serves canned
 * JSON, with a database driver built on the Robolectric application. setUp starts the server and
 * points GlobalLibConfiguration at its port. It then clears this account's rows and builds the
 * data source that LayersController and every LayerObjectsController share. Each test fetches
 * groups into the cache, reads them back, and drives a LayerObjectsController over the same rows.
 * Every request line and body is recorded, so tests can check the query parameters and upload JSON
 * that were sent, or that nothing was sent.
 */
package ru.gs.layerobjectslib.controllers

import org.robolectric.RuntimeEnvironment
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.gs.layerobjectslib.data.local.LocalLayerObjectsDataSource
import ru.gs.layerobjectslib.data.local.LocalLayerObjectsDb
import ru.gs.layerobjectslib.data.local.LocalServiceObjectsDataSource
import ru.gs.layerobjectslib.data.network.BackendVersion
import ru.gs.layerobjectslib.data.network.GeometryRequiredException
import ru.gs.layerobjectslib.data.network.GlobalLibConfiguration
import ru.gs.layerobjectslib.data.network.ServerInfoProvider
import ru.gs.layerobjectslib.domain.DriverFactory
import ru.gs.layerobjectslib.domain.NetworkUtils
import ru.gs.layerobjectslib.domain.TimeProvider
import ru.gs.layerobjectslib.layerobjectssorting.LayerObjectsSorting
import ru.gs.layerobjectslib.layerobjectssorting.LayerObjectsSortingValue
import ru.gs.layerobjectslib.models.LayerInfo
import ru.gs.layerobjectslib.models.Point
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.Collections

/**
 * Layer groups and objects fetched from a loopback server into the SQLDelight database and read
 * back through the controllers.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LayerObjectsControllersTest {

    /**
     * Bound to port 0 in setUp so a free port is picked; the URL given to GlobalLibConfiguration
     * reads the chosen port back from server.address.
     */
    private lateinit var server: HttpServer
    /**
     * Entries look like "METHOD path?rawQuery". They are synchronized because the server's handler
     * thread appends while the test thread reads. A request without a query gets the text "null"
     * after the question mark.
     */
    private val requests = Collections.synchronizedList(mutableListOf<String>())
    /**
     * Bodies are appended right after their request line, so an index found in requests picks the
     * matching body, as the upload test does.
     */
    private val bodies = Collections.synchronizedList(mutableListOf<String>())

    /**
     * One layer entry of the groups reply: layer 10 in group 1 with two fields. Only title has
     * title and view set, and only title has forUpsert. The tests expect fieldsMeta in this order,
     * with title as the only sort key.
     */
    private val layerJson = """
        {"groupId": 1, "layer": {"id": 10, "name": "Signs", "geometryType": "Point",
         "info": {"typeName": "signs", "style": "{}"},
         "access": {"read": true, "edit": true, "write": true},
         "fields": [
           {"name": "fid", "title": false, "view": false, "type": "int", "htmlEscape": true, "reference": false, "rusName": "Id"},
           {"name": "title", "title": true, "view": true, "type": "string", "htmlEscape": true, "reference": false, "rusName": "Title", "forUpsert": true}
         ]}}
    """.trimIndent()

    /**
     * Features page for layer 10; each geometry is a JSON string in the field named by
     * geomFieldName. Feature 1's point 37.5, 55.7 is read back as longitude and latitude.
     */
    private val featuresJson = """
        {"geomFieldName": "the_geom", "features": [
          {"fid": 1, "title": "Stop", "the_geom": "{\"type\":\"Point\",\"coordinates\":[37.5,55.7]}"},
          {"fid": 2, "title": "Give way", "the_geom": "{\"type\":\"Point\",\"coordinates\":[37.6,55.8]}"}
        ]}
    """.trimIndent()

    private lateinit var dataSource: LocalLayerObjectsDataSource
    private lateinit var layersController: LayersController

    @Before
    fun setUp() {
        // Loopback only, port 0 for a free port, default backlog.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            val path = exchange.requestURI.path
            requests.add(exchange.requestMethod + " " + path + "?" + exchange.requestURI.rawQuery)
            bodies.add(exchange.requestBody.readBytes().decodeToString())
            // Matches on method and path only and ignores the query, so any page number, filter or
            // sort gets the same two features.
            val answer = when ("${exchange.requestMethod} $path") {
                "GET /groups/withLayers" -> """{"groups": [{"id": 1, "name": "Roads", "groupLayers": [$layerJson]}]}"""
                "GET /layers/10/features" -> featuresJson
                "GET /layers/eis/10" -> """[{"layerObjectId": 1, "files": []}, {"layerObjectId": 2, "files": []}]"""
                "POST /layers/10/features" -> """{"fid": 77}"""
                else -> null
            }
            // Unknown routes get a 404 with a small JSON error body, so the client sees an HTTP
            // failure rather than a dropped connection.
            val bytes = (answer ?: """{"error": "not found"}""").toByteArray()
            // The length is the UTF-8 byte count, which is what the header needs, not the
            // character count.
            exchange.sendResponseHeaders(if (answer == null) 404 else 200, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()

        // The server URL carries the chosen port; mapSurferVersion 3.40.0 is the value the
        // geometry test lowers.
        GlobalLibConfiguration.provide(
            ServerInfoProvider(
                serverUrl = "http://127.0.0.1:${server.address.port}",
                cerebellumVersion = BackendVersion("0.40.0"),
                mapSurferVersion = BackendVersion("3.40.0"),
                token = "test-token",
                langs = listOf("en")
            )
        )
        LocalLayerObjectsDb.dbSetup(DriverFactory(RuntimeEnvironment.getApplication()).createDriver())
        // Removes this account's groups and objects so each test starts from an empty cache.
        LocalLayerObjectsDb.deleteAll(ACC_ID)
        dataSource = LocalLayerObjectsDataSource(ACC_ID)
        // LayersController and every controller() instance use this one data source, so rows
        // fetched or drafted through one are seen by the others and by direct dataSource checks.
        layersController = LayersController(dataSource, LocalServiceObjectsDataSource(ACC_ID))
    }

    @After
    fun tearDown() {
        // Delay 0 closes the listener without waiting for exchanges still in progress.
        server.stop(0)
    }

    /**
     * A new controller per call for layer 10, the only layer the server answers for, so no filter,
     * sorting or offline state carries across tests.
     */
    private fun controller() = LayerObjectsController(
        layerId = 10,
        localLayerObjectsDataSource = dataSource,
        networkUtils = NetworkUtils(RuntimeEnvironment.getApplication()),
        timeProvider = TimeProvider()
    )

    /**
     * Fetches to fill the cache, then reads it back; single() throws unless the cache holds
     * exactly one group with exactly one layer.
     */
    private suspend fun cachedLayer(): LayerInfo {
        layersController.fetchLayersGroup()
        return layersController.getLayersGroupFromCache().single().layers.single()
    }

    @Test
    fun groupsAndObjectsAreFetchedStoredAndReadBack() = runBlocking {
        val groups = layersController.fetchLayersGroup()
        assertEquals("Roads", groups.single().name)

        val cached = layersController.getLayersGroupFromCache().single()
        assertEquals(1L, cached.id)
        val layer = cached.layers.single()
        assertEquals(10L, layer.identifier)
        assertEquals("Signs", layer.name)
        // Field order follows the reply JSON.
        assertEquals(listOf("fid", "title"), layer.fieldsMeta.map { it.keyName })
        // Title, not fid, is the field expected to be editable.
        assertTrue(layer.fieldsMeta.single { it.keyName == "title" }.visibleForEdit)

        val controller = controller()
        // Fetching all objects is expected to turn offline mode on, which makes objectsPaging
        // below read from the database.
        controller.fetchAllObjects(layer)
        assertTrue(controller.isOfflineModeActive())

        // Offline, the first page is read from the database (newest id first)
        val items = controller.objectsPaging(20).loadNextPage()
        assertEquals(listOf(2L, 1L), items.map { it.identifier })
        assertEquals(listOf("Give way", "Stop"), items.map { it.title })
        // last() is fid 1, "Stop", at 37.5, 55.7; a delta of 0.0 demands exact equality.
        val point = items.last().geometry as Point
        assertEquals(37.5, point.coordinates.longitude, 0.0)
        assertEquals(55.7, point.coordinates.latitude, 0.0)
    }

    @Test
    fun failedRefreshKeepsTheCachedGroups() = runBlocking {
        // The first fetch fills the cache while the server is still up.
        layersController.fetchLayersGroup()
        // the server can no longer be reached
        server.stop(0)

        // Any exception passes; runBlocking is nested because assertThrows takes a plain lambda.
        assertThrows(Exception::class.java) { runBlocking { layersController.fetchLayersGroup() } }
        // The failed refresh must leave the stored group in place.
        assertEquals(listOf("Roads"), layersController.getLayersGroupFromCache().map { it.name })
    }

    @Test
    fun draftChangeIsQueuedUploadedAndCleared() = runBlocking {
        val layer = cachedLayer()
        val controller = controller()
        // Offline mode is set explicitly because no fetchAllObjects call comes before the draft
        // here.
        controller.isOfflineModeActive(true)

        val draft = controller.createDraft(layer)
        // The edit goes straight to the data source, after which the draft is listed as changed
        // for layer 10.
        dataSource.updateFieldValue(draft.identifier, "title", "New sign", true, layer.identifier)
        assertEquals(setOf(draft.identifier), dataSource.getChangedObjectsId(layer.identifier))

        val stored = controller.getLayerObjectItem(draft.identifier)
        assertTrue(stored.isDraft)
        assertEquals("New sign", stored.fields.single { it.keyName == "title" }.value)

        // The package pairs the stored local changes with the item; the fid 77 in the POST reply
        // becomes the returned id.
        val savedId = controller.createLayerObject(UploadObjectChangesPackage(stored.localChanges, stored))
        assertEquals(77L, savedId)
        // Takes the body recorded at the same index as the first POST request line.
        val post = bodies[requests.indexOfFirst { it.startsWith("POST /layers/10/features") }]
        // The message argument prints the whole body if this exact field JSON is missing.
        assertTrue(post, post.contains(""""name":"title","type":"string","value":"New sign""""))

        // After a successful upload, the local changes, the changed-id set and the layer's drafts
        // must all be empty.
        assertFalse(dataSource.getLocalChanges(draft.identifier, layer.identifier).hasChanges())
        assertTrue(dataSource.getChangedObjectsId(layer.identifier).isEmpty())
        assertTrue(dataSource.getLayerObjects(layer, isDrafts = true).isEmpty())
    }

    @Test
    fun appliedFilterAndSortGoToTheServer() = runBlocking {
        val layer = cachedLayer()
        val controller = controller()

        // The filter needs the layer before it can list field filter values.
        controller.filter.updateLayerInfo(layer)
        val configuration = controller.filter.appendNewFilterConfiguration()
        configuration.appendNewFilter(
            controller.filter.getAllFilterValues().single { it.filterKey == "title" }.copy().apply { updateValueFrom("St") }
        )
        // Only this applied configuration, title with "St", is expected in the request.
        controller.filter.applyFilter()
        // An edit that is not applied stays out of the request
        controller.filter.appendNewFilterConfiguration().appendNewFilter(
            controller.filter.getAllFilterValues().single().copy().apply { updateValueFrom("Give") }
        )
        // The unapplied edit counts as a change, while the applied count stays at 1.
        assertTrue(controller.filter.areThereAnyChanges())
        assertEquals(1, controller.filter.getCountOfAppliedFilterValues())

        controller.sorting.updateLayerInfo(layer)
        // Only title is offered for sorting, with a label equal to its rusName.
        assertEquals(listOf(LayerObjectsSortingValue("Title", "title")), controller.sorting.getSortingValues())
        controller.sorting.setCurrentWith(LayerObjectsSortingValue("Title", "title"))
        controller.sorting.changeOrderWith(LayerObjectsSorting.SortingOrder.DESC)

        // Offline mode is not set, so page 2 comes from the server; the server ignores paging and
        // still returns both features.
        val items = controller.objectsPaging(20).loadPage(2)
        assertEquals(2, items.size)

        // Takes the last features request and decodes each key=value pair of its query into a map.
        val query = requests.last { it.startsWith("GET /layers/10/features") }.substringAfter('?')
            .split('&').associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
        // "St" is lowercased and wrapped in like '%…%' inside two pairs of parentheses.
        assertEquals("((strToLowerCase(title) like '%st%'))", query["cql_filter"])
        assertEquals("title", query["orderBy"])
        // DESC order is sent as asc=false.
        assertEquals("false", query["asc"])
        assertEquals("2", query["pageNumber"])
        // The token travels as a query parameter.
        assertEquals("test-token", query["token"])
    }

    @Test
    fun olderServerRefusesDraftWithoutGeometryAndKeepsItsChanges() = runBlocking {
        val layer = cachedLayer()
        // 3.31.1 is below the 3.31.2 that first accepts objects without a geometry
        GlobalLibConfiguration.provide(
            ServerInfoProvider(
                serverUrl = "http://127.0.0.1:${server.address.port}",
                cerebellumVersion = BackendVersion("0.40.0"),
                mapSurferVersion = BackendVersion("3.31.1"),
                token = "test-token",
                langs = listOf("en")
            )
        )
        val controller = controller()
        controller.isOfflineModeActive(true)
        val draft = controller.createDraft(layer)
        dataSource.updateFieldValue(draft.identifier, "title", "No place", true, layer.identifier)
        val stored = controller.getLayerObjectItem(draft.identifier)

        // The draft has no geometry, and with the older version the upload is refused.
        assertThrows(GeometryRequiredException::class.java) {
            runBlocking { controller.createLayerObject(UploadObjectChangesPackage(stored.localChanges, stored)) }
        }
        // No POST was recorded, so the refusal happened before any request.
        assertTrue(requests.none { it.startsWith("POST ") })
        // The refused draft keeps its local changes and stays stored as a draft.
        assertTrue(dataSource.getLocalChanges(draft.identifier, layer.identifier).hasChanges())
        assertEquals(1, dataSource.getLayerObjects(layer, isDrafts = true).size)
    }

    private companion object {
        /**
         * Account id for the data sources and for the deleteAll in setUp.
         */
        const val ACC_ID = 1L
    }
}

/*
 * Runs the library's layer requests against a local StubServer. setUp signs in over plain HTTP to
 * get a token, then hands the server address, backend versions and that token to
 * GlobalLibConfiguration, so the test's calls reach the stub with that session. The test lists
 * layer groups, flattens their layers and asks for the objects inside a small lon/lat box,
 * expecting identifiers grouped by layer type name.
 */
package ru.gs.layerobjectslib.data.network

import android.app.Application
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubserver.StubServer
import java.net.HttpURLConnection
import java.net.URL

/** The layer-object Server against the organisation's server stand-in: groups, then the objects inside a bbox. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ServerBboxTest {
    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = StubServer.start(0)
        val connection = URL(server.baseUrl() + "/rest/authentication").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/json")
        connection.outputStream.use {
            it.write("""{"action":"post","login":"inspector","password":"inspector","rememberme":0}""".toByteArray())
        }
        // The login must succeed first, because the token given to the configuration below comes
        // from this answer.
        val token = JSONObject(connection.inputStream.bufferedReader().readText()).getString("token")
        GlobalLibConfiguration.provide(
            ServerInfoProvider(
                serverUrl = server.baseUrl(),
                cerebellumVersion = BackendVersion("0.40.0"),
                mapSurferVersion = BackendVersion("3.40.0"),
                token = token,
                langs = listOf("en")
            )
        )
    }

    @After
    fun tearDown() {
        server.stop()
    }

    @Test
    fun objectsInsideTheBoxComeBackPerLayer() = runBlocking {
        val layers = api.fetchLayers().flatMap { it.layers }
        val found = api.fetchObjectsInBbox(layers, ExtentImp(LonLatImpl(49.10, 55.79), LonLatImpl(49.11, 55.80)))
        // Sorting the identifiers keeps the comparison independent of the order the server returns
        // objects in. If two results shared a type name, associate would keep only the last one.
        val idsByLayer = found.associate { it.layerInfo.typeName to it.objects.map { o -> o.identifier }.sorted() }
        assertEquals(mapOf("city:street_lamps" to listOf(1L, 2L), "city:service_objects" to listOf(1L)), idsByLayer)
    }
}

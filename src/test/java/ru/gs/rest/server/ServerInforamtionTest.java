/*
 * Checks that a permanent redirect from http to https is remembered per host. A local server
 * answers /rest/hi with a 301 pointing to the same host and port over https, and counts the plain
 * requests it gets. Rest.requestGet follows the redirect and the https attempt fails, because the
 * server speaks only plain HTTP. ServerInforamtion must then report https for the host and call
 * protocolHasBeenChangedCallBack once. stopServer sets the host back to http, drops the callback
 * and resets CustomHttpClient, because this state is static and would otherwise reach the next
 * test.
 */
package ru.gs.rest.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.app.Application;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ServerInforamtionTest {
    private static final String HOST = "127.0.0.1";

    private HttpServer server;
    /**
     * Incremented on the server's thread and read by the test thread, hence atomic.
     */
    private final AtomicInteger plainRequests = new AtomicInteger();

    @Before
    public void startServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        final int port = server.getAddress().getPort();
        // the server moved to https: plain http requests are sent there
        server.createContext("/rest/hi", exchange -> {
            plainRequests.incrementAndGet();
            exchange.getResponseHeaders().add("Location", "https://" + HOST + ":" + port + "/rest/hi");
            // The redirect carries only the Location header; -1 sends no body.
            exchange.sendResponseHeaders(301, -1);
            exchange.close();
        });
        server.start();
        CustomHttpClient.reset();
    }

    @After
    public void stopServer() {
        server.stop(0);
        ServerInforamtion.protocolHasBeenChangedCallBack = null;
        ServerInforamtion.putUrl("http", HOST);
        CustomHttpClient.reset();
    }

    @Test
    public void redirectToHttpsIsRememberedAndUsedForTheNextAttempt() throws Exception {
        List<String> changes = new CopyOnWriteArrayList<>();
        ServerInforamtion.protocolHasBeenChangedCallBack = changes::add;

        try {
            Rest.requestGet("http://" + HOST + ":" + server.getAddress().getPort() + "/rest/hi");
            fail("this stand-in speaks no TLS, so the https attempt must fail");
        } catch (IOException expected) {
            // the retry went out over https
        }

        assertEquals("https", ServerInforamtion.getProtocolBy(HOST));
        assertEquals("https://", ServerInforamtion.getFullProtocolBy("http://" + HOST + "/"));
        // Exactly one protocol change, to https, was reported to the callback.
        assertEquals(List.of("https"), changes);
        // only the first attempt reached the server as plain http
        assertEquals(1, plainRequests.get());
    }
}

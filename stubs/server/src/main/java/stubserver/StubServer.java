// Stand-in for the organisation's server, for local runs and tests. It serves, on a loopback
// port, what the client calls: the old JSON REST of ru.gs.rest (<base>/rest/<path>), the Retrofit
// paths of arch/remote/Paths.kt, the layer-object API of ru.gs.layerobjectslib, and (on the same
// port, through MonitoringSocket) the users' monitoring WebSocket. Its data comes from stubserver/seed.json and
// lives in memory; requests change it.
package stubserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StubServer {
    private final HttpServer http;
    private final MonitoringSocket monitoring;
    private final ExecutorService pool;
    private final Store store;

    private StubServer(HttpServer http, MonitoringSocket monitoring, ExecutorService pool, Store store) {
        this.http = http;
        this.monitoring = monitoring;
        this.pool = pool;
        this.store = store;
    }

    /** Starts the server on the loopback address only; port 0 takes any free port. */
    public static StubServer start(int port) throws IOException {
        Store store = Store.load();
        // The port given is the monitoring socket's, which passes plain HTTP on to the HTTP server behind it, so
        // REST and the users' WebSocket share one address as on the real server.
        MonitoringSocket monitoring = new MonitoringSocket(store, port);
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        AccountsApi accounts = new AccountsApi(store);
        Http.Router router = new Http.Router(store);
        accounts.register(router);
        new CatalogsApi(store).register(router);
        new TasksApi(store, accounts).register(router);
        new LayersApi(store).register(router);
        new UsersGeoApi(store, monitoring).register(router);
        new SchedulesApi(store).register(router);
        new WmsApi(store).register(router);
        // The foreshortening comparison, at the address the flexible mobileapp.compare_pattern_url names.
        router.add("POST", "/compare/foreshortening", false, Http.Style.API, Pictures::compare);
        http.createContext("/", router::dispatch);
        ExecutorService pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stubserver-http");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.start();
        monitoring.passHttpTo(http.getAddress().getPort());
        return new StubServer(http, monitoring, pool, store);
    }

    public int port() {
        return monitoring.port();
    }

    /** Port of the monitoring WebSocket (ws://<loopback>:port/rest/users/monitoring?token=...), the same as port(). */
    public int monitoringPort() {
        return monitoring.port();
    }

    /** "http://<loopback address>:port", the address to give the app as its server. */
    public String baseUrl() {
        return "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + port();
    }

    /** Whether the flexible configuration asks for login + password instead of phone sign-in
     * (seed default: phone; also set by -Dstubserver.loginWithPassword=true). */
    public void setLoginWithPassword(boolean value) {
        store.loginWithPassword = value;
    }

    /** A value of the flexible configuration's mobileapp "camera" section, e.g. "camera_gps_only" to true
     * (seed: seed.json's flexible.mobileapp.camera). */
    public void setCameraSetting(String name, Object value) {
        store.flexible.getAsJsonObject("mobileapp").getAsJsonObject("camera").add(name, new com.google.gson.Gson().toJsonTree(value));
    }

    /** The version (epoch ms of its last change) of a catalog group, e.g. "Users", as answers carry it. */
    public long catalogVersion(String group) {
        return store.catalogVersions.get(group);
    }

    /** The push registration ids (FCM tokens) the user with this login has registered, in order. */
    public java.util.List<String> pushRegistrations(String login) {
        synchronized (store) {
            com.google.gson.JsonObject user = store.userByLogin(login);
            java.util.List<String> regs = user == null ? null : store.pushRegistrations.get(user.get("id").getAsLong());
            return regs == null ? java.util.List.of() : new java.util.ArrayList<>(regs);
        }
    }

    /** Port of the tracking server (stubs/trackserver) that the flexible configuration and /rest/configuration
     * name, on the host the client reached this server by (seed: tracker_daemon_port). */
    public void setTrackerDaemonPort(int port) {
        store.settings.addProperty("tracker_daemon_port", port);
    }

    public void stop() {
        http.stop(0);
        monitoring.stop();
        pool.shutdownNow();
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8085;
        StubServer server = start(port);
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println(server.baseUrl());
        System.out.println("monitoring WebSocket: ws://" + server.http.getAddress().getAddress().getHostAddress() + ":"
                + server.monitoringPort() + "/rest/users/monitoring?token=...");
        new CountDownLatch(1).await();
    }
}

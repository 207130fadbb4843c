/*
 * Exercises SscRestServer against one local HttpServer context that routes by path. It serves a
 * page of short news with a version header, a 500 answer, a statuses path that refuses every token
 * except NEW inside a 200 body, and an empty category list; any other path gets 404. Each
 * request's path and query is recorded so tests can check what was sent. TestAccount supplies the
 * base URL and the token and counts authorize() calls, each of which switches the token to NEW.
 * The update observable is static, so stopServer switches it off and removes it after every test.
 */
package ru.gs.rest.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import ru.gs.rest.SscRestUpdateObservable;
import ru.gs.rest.UpdateObservable;
import ru.gs.rest.autoupdatecatalogs.Group;
import ru.gs.rest.exceptions.ServerCrashedException;
import ru.gs.rest.models.multi.JShortNews;
import ru.gs.rest.models.multi.JShortNewsList;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SscRestServerTest {
    /**
     * The refusal text that the statuses path returns with res 0 for any token other than NEW.
     */
    private static final String NOT_AUTHORIZED = "Вы не прошли авторизацию в системе";

    private HttpServer server;
    private String base;
    /** Path and query of every request the server got. */
    private final List<String> requests = new CopyOnWriteArrayList<>();

    @Before
    public void startServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        CustomHttpClient.reset();
    }

    @After
    public void stopServer() {
        server.stop(0);
        SscRestUpdateObservable.off();
        SscRestUpdateObservable.setUpdateObservable(null);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getQuery();
        // A request without a query is recorded with the text null after the question mark,
        // because of string concatenation.
        requests.add(path + "?" + query);
        int status = 200;
        String body;
        if (path.equals("/rest/news/listAfterId/0/12")) {
            // The value the versioning test expects in Rest.lastAutoSyncDataHeaders under
            // Group.USERS, and in the observable's update.
            exchange.getResponseHeaders().add("X-Application-Environment-Version-Users", "1700000000000");
            body = "{\"news\":[" + shortNews(7, "Pothole") + "," + shortNews(9, "Broken lamp") + "]}";
        } else if (path.equals("/rest/crash")) {
            status = 500;
            body = "database is down";
        } else if (path.equals("/rest/statuses")) {
            // the old token is refused in the body, as the server does after a session expired
            body = query.contains("token=NEW")
                    ? "{\"statuses\":[]}"
                    : "{\"res\":\"0\",\"resText\":\"" + NOT_AUTHORIZED + "\"}";
        } else if (path.equals("/rest/category")) {
            body = "{\"categories\":[]}";
        } else {
            // Unknown paths get 404 with an empty body.
            status = 404;
            body = "";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        // -1 means no body, which covers the empty 404 answer; writing the empty array below then
        // sends nothing.
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * Builds one short-news object with every field filled. Its lat and lon give each parsed item
     * a point.
     */
    private static String shortNews(int id, String title) {
        return "{\"id\":" + id + ",\"department_id\":1,\"department_logo\":\"logo.png\","
                + "\"news_date\":\"2024-01-02 10:00:00\",\"deadline\":null,\"confirmed\":0,"
                + "\"title\":\"" + title + "\",\"text\":\"t\",\"news_type_id\":2,\"category_id\":3,"
                + "\"news_type_icon\":\"i\",\"news_type_name\":\"n\",\"archive\":\"f\","
                + "\"category_name\":\"c\",\"lat\":55.75,\"lon\":37.61,\"zoom\":15}";
    }

    /**
     * Each call creates a new account, so its authorization count starts at zero.
     */
    private TestAccount account(String token) {
        return new TestAccount(base, token);
    }

    @Test
    public void fillsShortNewsPageFromServer() throws Exception {
        SscRestServer restServer = new SscRestServer(account("T1"));
        // The subclass appends the listing suffix to the default rest path, so the request reaches
        // the news route instead of the 404 branch.
        JShortNewsList page = new JShortNewsList() {
            @Override
            public String getRestPath() {
                return super.getRestPath() + "/listAfterId/0/12";
            }
        };

        page.fillDataFromServer(restServer);

        // The unchecked cast reads the items as JShortNews; copying them into a list allows access
        // by index.
        List<JShortNews> items = new ArrayList<>(((List<JShortNews>) page.getItems()));
        assertEquals(2, items.size());
        assertEquals(7, items.get(0).getNewsId());
        assertEquals("Broken lamp", items.get(1).getTitle());
        assertTrue(items.get(0).hasPoint);
        // the request carries the language and the account's token
        assertTrue(requests.get(0), requests.get(0).matches("/rest/news/listAfterId/0/12\\?lang=\\w+&token=T1"));
    }

    @Test
    public void versionHeaderReachesObservableOnlyWhileSwitchedOn() throws Exception {
        List<String> updates = new CopyOnWriteArrayList<>();
        SscRestUpdateObservable.setUpdateObservable(new UpdateObservable() {
            @Override
            public void update(int group, long newTimeStamp) {
                updates.add(group + "=" + newTimeStamp);
            }

            @Override
            public void complete() {
                updates.add("complete");
            }
        });
        SscRestServer restServer = new SscRestServer(account("T1"));

        // While switched off, the header is still parsed but the observable hears nothing.
        SscRestUpdateObservable.off();
        restServer.requestGet("news/listAfterId/0/12");
        assertTrue(updates.isEmpty());
        // the header is still remembered for the manual download
        assertEquals(Long.valueOf(1700000000000L), Rest.lastAutoSyncDataHeaders.get(Group.USERS));

        // Once switched on, the same header reaches the observable as an update for Group.USERS,
        // followed by complete().
        SscRestUpdateObservable.on();
        restServer.requestGet("news/listAfterId/0/12");
        assertEquals(List.of(Group.USERS + "=1700000000000", "complete"), updates);
    }

    @Test
    public void errorAnswerBecomesServerCrashedException() throws Exception {
        SscRestServer restServer = new SscRestServer(account("T1"));
        try {
            // The 500 body must carry through into the exception as its response string.
            restServer.requestGet("crash");
            fail("500 must throw");
        } catch (ServerCrashedException e) {
            assertEquals("database is down", e.getResponseString());
        }
    }

    @Test
    public void expiredSessionIsRenewedAndRequestRepeatedWithNewToken() throws Exception {
        TestAccount account = account("OLD");
        SscRestServer restServer = new SscRestServer(account);

        // The first request with OLD gets the refusal in a 200 body. The server must then call
        // authorize once, which sets NEW, and repeat the request.
        RestJson answer = restServer.requestGet("statuses");

        assertTrue(answer.getJsonObject().has("statuses"));
        assertEquals(1, account.authorizations);
        // The last recorded request is the repeat, and it must carry the new token.
        assertTrue(requests.toString(), requests.get(requests.size() - 1).endsWith("token=NEW"));
    }

    /** Account whose authorize() hands out the token "NEW". */
    static class TestAccount implements Account {
        private final String host;
        private String token;
        /**
         * Counts authorize() calls. isSessionExpired() always returns false, so any renewal is
         * triggered only by the refused answer.
         */
        int authorizations;

        TestAccount(String host, String token) {
            this.host = host;
            this.token = token;
        }

        @Override
        public void authorize(RestServer restServer) {
            authorizations++;
            token = "NEW";
        }

        @Override
        public String getLogin() {
            return "user";
        }

        @Override
        public String getPassword() {
            return "secret";
        }

        @Override
        public String getToken() {
            return token;
        }

        @Override
        public String getServerHost() {
            return host;
        }

        @Override
        public boolean isSessionExpired() {
            return false;
        }
    }
}

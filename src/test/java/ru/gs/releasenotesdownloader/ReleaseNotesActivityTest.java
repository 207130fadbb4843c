/*
 * Tests ReleaseNotesActivity against an in-process JDK HttpServer that serves one notes page for
 * project field-app on a system-chosen loopback port. changesHistoryIntent sets up the library for
 * that project, asks it to start the history from a plain host activity and captures the intent.
 * notesShownBy then builds the activity from that intent and pumps the main looper until text
 * appears. The volatile status field lets a test switch later answers to empty error responses.
 */
package ru.gs.releasenotesdownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import ru.gs.releasenotesdownloader.redmine.Rest;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReleaseNotesActivityTest {
    private HttpServer server;
    /**
     * Written by the test thread and read on the server's handler thread, hence volatile. A value
     * of 200 sends the JSON; any other value sends an empty body with that status.
     */
    private volatile int status = 200;

    @Before
    public void startServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/projects/field-app/wiki/release_notes.json", exchange -> {
            // newest first; 99.0 is not published yet and must stay hidden
            String json = "{\"data\":["
                    + "{\"version_name\":\"99.0\",\"version_date\":" + (System.currentTimeMillis() + 86_400_000L)
                    + ",\"completed_tasks\":[{\"titles\":{\"en\":\"Future work\"}}]},"
                    + "{\"version_name\":\"15.9\",\"version_date\":1700000000000,"
                    + "\"completed_tasks\":[{\"titles\":{\"en\":\"Faster sync\",\"ru\":\"Быстрая синхронизация\"}}]}]}";
            byte[] body = status == 200 ? json.getBytes(StandardCharsets.UTF_8) : new byte[0];
            // In HttpServer a length of -1 means no body, while 0 would mean a chunked body of
            // unknown length.
            exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // Port 0 above lets the system choose a free port, which is read back here to build the
        // notes URL.
        Rest.setServerUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    @After
    public void stopServer() {
        server.stop(0);
        // Cleared so that the address of the stopped server does not carry into later tests in
        // this process.
        Rest.setServerUrl(null);
    }

    /** The intent that "changes history" starts for the installed version (15.9). */
    private Intent changesHistoryIntent() {
        Context context = RuntimeEnvironment.getApplication();
        ReleaseNotesActivity.init(context, "field-app");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ReleaseNotesActivity.showChangesHistory(host);
        return shadowOf(host).getNextStartedActivity();
    }

    private String notesShownBy(Intent intent) throws InterruptedException {
        ActivityController<ReleaseNotesActivity> controller =
                Robolectric.buildActivity(ReleaseNotesActivity.class, intent);
        // The theme is set before setup(), so it is already in place when the activity is created.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        controller.setup();
        TextView text = controller.get().findViewById(R.id.release_notes_changes_text);
        // The download runs off the main thread. Idling the main looper every 20 ms lets posted
        // results reach the view. After 10 seconds the loop gives up and returns whatever text is
        // there, which may be empty.
        long deadline = System.currentTimeMillis() + 10_000;
        while (text.getText().length() == 0 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return text.getText().toString();
    }

    @Test
    public void showsPublishedNotesFetchedFromServer() throws Exception {
        String notes = notesShownBy(changesHistoryIntent());

        assertTrue(notes, notes.contains("15.9"));
        assertTrue(notes, notes.contains("Faster sync"));
        // 99.0 is dated a day ahead, so it counts as unpublished and must not appear.
        assertFalse(notes, notes.contains("Future work"));
        Context context = RuntimeEnvironment.getApplication();
        // Showing the history records the newest published version shown as the last seen one.
        assertEquals("15.9", context.getSharedPreferences("RndPrefs", Context.MODE_PRIVATE)
                .getString("LAST_SEEN_VERSION_KEY", null));
    }

    @Test
    public void failedDownloadFallsBackToNotesStoredLastTime() throws Exception {
        Intent intent = changesHistoryIntent();
        // The first showing downloads and stores the notes; only after that does the server start
        // answering 500.
        notesShownBy(intent);
        status = 500;

        // The same intent now meets a failing download, so the text can only come from what the
        // first showing stored.
        String notes = notesShownBy(intent);

        assertTrue(notes, notes.contains("Faster sync"));
    }
}

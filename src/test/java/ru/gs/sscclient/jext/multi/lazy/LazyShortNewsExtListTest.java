package ru.gs.sscclient.jext.multi.lazy;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.SharedPreferences;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import ru.gs.rest.server.RestJson;
import ru.gs.rest.server.RestServer;
import ru.gs.sscclient.MyApp;
import ru.gs.sscclient.ui.tasks.TaskDataType;

/**
 * A task list asks the server for its page with the filter saved for its own tab, and keeps the
 * total the server reports.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LazyShortNewsExtListTest {

    /** Answers each GET with the given JSON and records the paths asked for. */
    static class CannedServer extends RestServer {
        final List<String> asked = new ArrayList<>();
        final JSONObject answer;

        CannedServer(String json) throws Exception {
            super(null);
            answer = new JSONObject(json);
        }

        @Override
        public RestJson requestGet(String additionalUrl) throws org.json.JSONException, ru.gs.rest.exceptions.RestException {
            asked.add(additionalUrl);
            return new RestJson(answer);
        }

        @Override
        protected void authorize() {
        }
    }

    private SharedPreferences prefs;

    @Before
    public void setUp() {
        MyApp.context = RuntimeEnvironment.getApplication();
        prefs = MyApp.getGeneralPreference();
        prefs.edit().clear().commit();
    }

    @Test
    public void assignedToMeListSendsItsTabFilterAndKeepsTheTotal() throws Exception {
        prefs.edit()
                .putStringSet("SELECTED_STATUSES_ATM", new HashSet<>(Arrays.asList("5", "3")))
                .putStringSet("SELECTED_STATUSES", new HashSet<>(Arrays.asList("9")))
                .putString("TASK_WORDS_SEARCH_ATM", "pipe leak")
                .putString("SORT_TYPE_ATM", "deadline")
                .putString("SORT_DIRECTION_ATM", "ASC")
                .commit();
        CannedServer server = new CannedServer("{\"news\":[],\"count\":37}");

        LazyShortNewsExtList list = new LazyShortNewsExtList(TaskDataType.ASSIGNED_TO_ME);
        list.fillDataFromServer(server);

        assertEquals(Arrays.asList(
                "news/listAfterId/0/12?assigned_to_me=1&status=3,5&search=pipe+leak&sort=deadline&direction=ASC"),
                server.asked);
        assertEquals(37, list.totalCount);
    }

    @Test
    public void unfilteredListAsksForThePlainPage() {
        LazyShortNewsExtList list = new LazyShortNewsExtList(TaskDataType.ALL_TASKS);

        assertEquals("news/listAfterId/0/12", list.getRestPath());
        assertEquals("", list.getRequestTail().getRequestTail());
    }
}

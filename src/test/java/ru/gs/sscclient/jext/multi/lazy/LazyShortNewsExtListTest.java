/*
 * Checks that getRestPath builds each tab's page path from its own saved filter keys. setUp points
 * MyApp.context at the test application and clears the general preferences, so only the keys set
 * in the test are seen.
 */
package ru.gs.sscclient.jext.multi.lazy;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.SharedPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.HashSet;

import ru.gs.sscclient.MyApp;
import ru.gs.sscclient.ui.tasks.TaskDataType;

/**
 * Each task list tab asks the server for its page with the filter saved under its own keys (the
 * "_ATM" keys for "assigned to me"), not with another tab's.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LazyShortNewsExtListTest {

    private SharedPreferences prefs;

    @Before
    public void setUp() {
        // Set first, because the general preferences are reached through this context.
        MyApp.context = RuntimeEnvironment.getApplication();
        prefs = MyApp.getGeneralPreference();
        // commit writes synchronously, so the cleared state holds before the test runs.
        prefs.edit().clear().commit();
    }

    @Test
    public void assignedToMeListSendsItsOwnTabFilter() {
        prefs.edit()
                .putStringSet("SELECTED_STATUSES_ATM", new HashSet<>(Arrays.asList("5", "3")))
                .putStringSet("SELECTED_STATUSES", new HashSet<>(Arrays.asList("9")))
                .putString("TASK_WORDS_SEARCH_ATM", "pipe leak")
                .putString("SORT_TYPE_ATM", "deadline")
                .putString("SORT_DIRECTION_ATM", "ASC")
                .commit();

        // The set was saved as 5 and 3 but must come out "3,5", so the statuses are put in a fixed
        // order. The space in "pipe leak" becomes "+".
        assertEquals("news/listAfterId/0/12?assigned_to_me=1&status=3,5&search=pipe+leak&sort=deadline&direction=ASC",
                new LazyShortNewsExtList(TaskDataType.ASSIGNED_TO_ME).getRestPath());
        // Only the plain status key is set for this tab, so no search, sort or assigned flag
        // appears.
        assertEquals("news/listAfterId/0/12?status=9",
                new LazyShortNewsExtList(TaskDataType.ALL_TASKS).getRestPath());
    }
}

/*
 * Robolectric tests that drive the schedule details screen against a local test server and then
 * check both the views and the server's JSON. Each test reaches the screen through
 * openScheduleDetails, then taps views and waits with AppFlow.idleUntil, which re-checks its
 * condition while idling. Activities the screen starts are fetched with AppFlow.startNext, and
 * deliver passes their results back by hand. tearDown stops any cut-off server, stops the main
 * server and resets the AppAccount singleton, so no account state reaches the next test.
 */
package ru.gs.sscclient.ui.scheduledetails

import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.sun.net.httpserver.HttpServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ru.gs.calendarlibrary.CalendarView
import ru.gs.sscclient.AppFlow
import ru.gs.sscclient.R
import ru.gs.sscclient.fragments.ProgressDialogFragment
import ru.gs.sscclient.activities.task.TaskActivity
import ru.gs.sscclient.ui.MainActivity
import ru.gs.sscclient.ui.tasks.TaskListHolderActivity
import ru.gs.sscclient.mymodels.AppAccount
import java.net.URL
import java.util.Calendar

/**
 * A schedule's details as the organisation's admin edits them: the schedule opened from the list's "Edit", its title
 * changed, a start time added, and a day marked on its month calendar; templates made from its
 * "Create template" and from its "Attach template" list; each change reaches the server and shows
 * on the screen.
 */
@RunWith(RobolectricTestRunner::class)
class ScheduleDetailTest {

    /**
     * JUnit builds a new instance for each test method, so each test gets its own freshly started
     * server.
     */
    private val server = AppFlow.startServer()
    /**
     * Set only by the cut-off test; in every other test it stays null and tearDown skips it.
     */
    private var cutOff: HttpServer? = null

    @After
    fun tearDown() {
        cutOff?.stop(0)
        server.stop()
        AppAccount.resetSingleton()
    }

    /** Signed in as admin: the drawer's Schedules -> the schedule card's edit -> the schedule's details. */
    private fun openScheduleDetails(): MainActivity {
        val main = AppFlow.signIn(server, "admin", "admin")
        AppFlow.openDrawerItem(main, R.id.navigation_schedules)
        val list = main.findViewById<RecyclerView>(R.id.scheduler_recycler_view)
        // The wait needs exactly one card, and only the first child's edit view is tapped.
        AppFlow.idleUntil(what = "the schedule cards") { list.childCount == 1 }
        list.getChildAt(0).findViewById<View>(R.id.edit_schedule_tv).performClick()
        // The wait is on the navigation destination, not on a view, so the details are known to be
        // the current screen before any tap.
        AppFlow.idleUntil(what = "the schedule's details") {
            AppFlow.currentDestination(main) == R.id.navigation_schedule_details
        }
        return main
    }

    @Test
    fun theTitleDialogOpenWhileTheScreenIsRecreatedIsClosed() {
        val main = openScheduleDetails()
        main.findViewById<View>(R.id.scheduled_title).performClick()
        AppFlow.idleUntil(what = "the title dialog") {
            main.supportFragmentManager.findFragmentByTag(TitleScheduleDialogFragment.DIALOG_CHANGE_TITLE_SCHEDULE) != null
        }

        // Rotated: the recreated dialog lacks the callback that saves the title, so it is closed.
        val again = AppFlow.recreate(main)
        assertEquals(null, again.supportFragmentManager.findFragmentByTag(TitleScheduleDialogFragment.DIALOG_CHANGE_TITLE_SCHEDULE))
    }

    @Test
    fun twoChangesTappedAtOnceLeaveNoProgressOpen() {
        val main = openScheduleDetails()
        // The work time's delete and the on/off switch, tapped in one frame: two updates start together.
        main.findViewById<View>(R.id.delete_deadline).performClick()
        main.findViewById<View>(R.id.enabled_schedule_switch).performClick()
        AppFlow.idleUntil(what = "both changes at the server") {
            // Both updates are read from one fetch of the schedule: a work time of 0 means the
            // delete reached the server, and "on" being false means the switch did.
            JSONObject(AppFlow.serverGet(server, "schedules/1")).let { it.getLong("worktime") == 0L && !it.getBoolean("on") }
        }
        AppFlow.idleUntil(what = "the progress closed") {
            // Each of the two concurrent updates may open a progress dialog, so the wait holds
            // until no fragment of that type is left.
            main.supportFragmentManager.fragments.none { it is ProgressDialogFragment }
        }
    }

    @Test
    fun aTemplateOrStartTimeWhoseAnswerIsCutOffShowsTheError() {
        val main = openScheduleDetails()
        main.findViewById<View>(R.id.create_templates_button).performClick()
        // The template is sent while the server still answers normally, so only the request made
        // when its result is delivered meets the broken connection.
        val created = AppFlow.startNext(main, TaskActivity::class.java)
        AppFlow.sendTitled(created, "Bin lids check")
        AppFlow.idleUntil(what = "the template sent") { created.isFinishing }

        // From here the connection drops in the middle of each answer (the server's port answers so once it is down).
        val port = server.port()
        // The cut-off server is bound to the same port, so the client's base URL still reaches it.
        server.stop()
        cutOff = AppFlow.bindWhenFree(port).apply {
            createContext("/") { exchange ->
                exchange.sendResponseHeaders(200, 1000)
                exchange.responseBody.write("{\"schedule\":".toByteArray())
                exchange.close()
            }
            start()
        }
        // Handing the card's result to the screen starts the attach request, which then fails.
        deliver(main, created)
        awaitErrorShown(main)

        main.findViewById<View>(R.id.add_start_time_button).performClick()
        AppFlow.pickTime(18, 30)
        awaitErrorShown(main)
        // The list still holds only its first row, because the failed add put nothing on screen.
        assertEquals(1, main.findViewById<RecyclerView>(R.id.start_time_list).childCount)
    }

    /** An error dialog over [main], and the progress of the change closed. */
    private fun awaitErrorShown(main: MainActivity) = AppFlow.idleUntil(what = "the error shown and the progress closed") {
        // The newest dialog must be an AlertDialog that is showing, and the progress fragment must
        // be gone from its tag.
        ShadowDialog.getLatestDialog() is AlertDialog && ShadowDialog.getLatestDialog().isShowing &&
            main.supportFragmentManager.findFragmentByTag(ProgressDialogFragment.TAG) == null
    }

    @Test
    fun titleStartTimeAndCalendarDayAreSavedAtTheServer() {
        val main = openScheduleDetails()
        assertEquals("Schedule #1", main.findViewById<Toolbar>(R.id.toolbar).title)
        val name = main.findViewById<TextView>(R.id.scheduled_name_tv)
        assertEquals("Weekly bin check", name.text.toString())

        main.findViewById<View>(R.id.scheduled_title).performClick()
        AppFlow.idleUntil(what = "the title dialog") {
            main.supportFragmentManager.findFragmentByTag(TitleScheduleDialogFragment.DIALOG_CHANGE_TITLE_SCHEDULE) != null
        }
        val titleDialog = (main.supportFragmentManager.findFragmentByTag(TitleScheduleDialogFragment.DIALOG_CHANGE_TITLE_SCHEDULE)
                as TitleScheduleDialogFragment).requireDialog() as AlertDialog
        // The !! makes the test fail at once if the dialog lacks the edit field.
        titleDialog.findViewById<EditText>(R.id.set_title_edit_text)!!.setText("Daily bin check")
        titleDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppFlow.idleUntil(what = "the new title") { name.text.toString() == "Daily bin check" }

        main.findViewById<View>(R.id.add_start_time_button).performClick()
        AppFlow.pickTime(18, 30)
        val times = main.findViewById<RecyclerView>(R.id.start_time_list)
        // The two rows are the schedule's first start time and 18:30, so the new time is at index
        // 1.
        AppFlow.idleUntil(what = "the second start time") { times.childCount == 2 }
        assertEquals("18:30", times.getChildAt(1).findViewById<TextView>(R.id.start_time_tv).text.toString())

        // The month shown is the current one; the 15th is tapped and marked once the server has it.
        val calendar = main.findViewById<CalendarView>(R.id.calendar_view)
        // Starts from the calendar's monthStart and changes only the day, keeping its time of day;
        // if monthStart is midnight on the 1st, day15 is midnight on the 15th in the default time
        // zone.
        val day15 = Calendar.getInstance().apply {
            timeInMillis = calendar.monthStart
            set(Calendar.DAY_OF_MONTH, 15)
        }.timeInMillis
        // The !! fails the test if no cell shows "15".
        dayCell(calendar, "15")!!.performClick()
        AppFlow.idleUntil(what = "the marked day") { calendar.isMarked(day15) }

        val token = AppAccount.get().token
        // Read straight from the REST API with the account's token, so the check does not go
        // through the app's own loading.
        val schedule = JSONObject(URL("${server.baseUrl()}/rest/schedules/1?token=$token").readText())
        assertEquals("Daily bin check", schedule.getString("title"))
        assertEquals(2, schedule.getJSONArray("times").length())
        // Millis are divided by 1000 for the API's seconds, and from equals till, so the range
        // covers only that instant and item 0 must match it.
        val dates = JSONObject(URL("${server.baseUrl()}/rest/schedules/1/dates?from=${day15 / 1000}" +
                "&till=${day15 / 1000}&token=$token").readText()).getJSONArray("items")
        assertEquals(day15 / 1000, dates.getLong(0))
    }

    @Test
    fun templatesCreatedFromTheScheduleAndItsPickListAreAddedAtTheServer() {
        val main = openScheduleDetails()
        AppFlow.idleUntil(what = "the schedule's template") {
            // findViewById is called on each poll with a safe call; while the view is missing, the
            // text becomes "null" and the wait goes on.
            main.findViewById<TextView>(R.id.templates_tv)?.text.toString() == "Templates: 1"
        }
        val templates = main.findViewById<TextView>(R.id.templates_tv)

        // A template of the other organisation (1; the schedule's is 2), which the pick list leaves out.
        AppFlow.serverPost(server, "news", """{"action":"put","values":{"title":"Depot gate check","department_id":1,"is_template":"t"}}""")

        // "Attach template": the templates list to pick from, where "+" makes a new template.
        main.findViewById<View>(R.id.add_templates_button).performClick()
        val picker = AppFlow.startNext(main, TaskListHolderActivity::class.java)
        AppFlow.idleUntil(what = "the templates to pick from") {
            // Each poll advances the main looper by 20 ms, so delayed tasks of the list's loading
            // get to run.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
            AppFlow.shownTexts(picker).contains("Weekly bin check")
        }
        // The message reads as the failure, shown only if that template appears in the list.
        assertFalse("the other organisation's template is listed", AppFlow.shownTexts(picker).contains("Depot gate check"))
        picker.findViewById<View>(R.id.create_floating_bt).performClick()
        val card = AppFlow.startNext(picker, TaskActivity::class.java)
        AppFlow.sendTitled(card, "Monthly bin report")
        AppFlow.idleUntil(what = "the template sent") { card.isFinishing }
        // The card's result goes to the picker first, so the picker's own result is set before it
        // is passed to the schedule screen.
        deliver(picker, card)
        deliver(main, picker)
        // Each attached template raises the count by one, from 1 to 2 here and to 3 after "Create
        // template".
        AppFlow.idleUntil(what = "the attached template") { templates.text.toString() == "Templates: 2" }

        // "Create template": the card opened from the schedule.
        main.findViewById<View>(R.id.create_templates_button).performClick()
        val created = AppFlow.startNext(main, TaskActivity::class.java)
        AppFlow.sendTitled(created, "Bin lids check")
        AppFlow.idleUntil(what = "the template sent") { created.isFinishing }
        deliver(main, created)
        AppFlow.idleUntil(what = "the created template") { templates.text.toString() == "Templates: 3" }

        // Maps each template's title to its id, since the ids of the two new templates are known
        // only from the server.
        val serverTemplates = JSONObject(URL("${server.baseUrl()}/rest/news?is_template=1&token=${AppAccount.get().token}")
            .readText()).getJSONArray("news").let { a -> (0 until a.length()).associate { a.getJSONObject(it).getString("title") to a.getJSONObject(it).getLong("id") } }
        val attached = JSONObject(AppFlow.serverGet(server, "schedules/1")).getJSONArray("templates")
        // Compared as sets, so order does not matter: the schedule must hold 103 and the ids of
        // the two new templates.
        assertEquals(setOf(103L, serverTemplates["Monthly bin report"], serverTemplates["Bin lids check"]),
            (0 until attached.length()).map { attached.getJSONObject(it).getLong("id") }.toSet())
    }

    /** [to] gets the result [from] finished with, as the system hands it back. */
    private fun deliver(to: android.app.Activity, from: android.app.Activity) {
        // Gives the receiver the finished activity's intent as the request, with its result code
        // and result intent.
        shadowOf(to).receiveResult(from.intent, shadowOf(from).resultCode, shadowOf(from).resultIntent)
        // Idles the main looper so the receiver's result handling has run before the caller goes
        // on.
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    private fun dayCell(root: View, text: String): View? {
        // Depth-first search in child order: the first TextView whose text equals the given text
        // is returned, or null if none matches.
        if (root is TextView && root.text.toString() == text) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) dayCell(root.getChildAt(i), text)?.let { return it }
        return null
    }
}

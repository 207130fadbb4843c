/*
 * Exercises the schedules list under Robolectric. Each test signs in as admin, opens the list from
 * the drawer and checks what the server's data puts on screen. One test reads the fields of the
 * single card. Another adds a template that belongs to no schedule, then opens the card's template
 * list. The third has an empty title refused, then creates a schedule and lands on its details.
 * serverSchedules reads the list endpoint directly, so the server's state can be checked alongside
 * the UI.
 */
package ru.gs.sscclient.ui.schedules

import android.content.DialogInterface
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.gs.sscclient.AppFlow
import ru.gs.sscclient.R
import ru.gs.sscclient.mymodels.AppAccount
import ru.gs.sscclient.ui.MainActivity
import java.net.URL

/**
 * Schedules as the organisation's admin uses them: the schedule list from the server, and a new
 * schedule created from its dialog, which then opens the new schedule's details; a schedule's
 * card opens the list of its own templates.
 */
@RunWith(RobolectricTestRunner::class)
class SchedulesTest {

    private val server = AppFlow.startServer()

    @After
    fun tearDown() {
        server.stop()
        AppAccount.resetSingleton()
    }

    @Test
    fun listShowsTheServersSchedules() {
        val main = openSchedules()
        val list = main.findViewById<RecyclerView>(R.id.scheduler_recycler_view)
        AppFlow.idleUntil(what = "the schedule cards") { list.childCount == 1 }

        // The toolbar title carries the number of schedules loaded, one here.
        assertEquals("Schedules: 1", main.findViewById<Toolbar>(R.id.toolbar).title)
        val card = list.getChildAt(0)
        assertEquals("Weekly bin check", card.findViewById<TextView>(R.id.schedule_title).text.toString())
        assertEquals("Field crew North", card.findViewById<TextView>(R.id.organization_name).text.toString())
        assertEquals("Templates: 1", card.findViewById<TextView>(R.id.schedule_templates_tv).text.toString())
        val times = card.findViewById<RecyclerView>(R.id.schedule_start_time_rv)
        // The card's nested list holds the schedule's start times, and its first row shows 09:00.
        assertEquals("09:00", times.getChildAt(0).findViewById<TextView>(R.id.start_time_capsule).text.toString())
    }

    @Test
    fun scheduleCardOpensOnlyItsTemplates() {
        val main = openSchedules()
        // A second template, in no schedule.
        AppFlow.serverPost(server, "news", """{"action":"put","values":{"title":"Hydrant check","is_template":"t"}}""")
        val list = main.findViewById<RecyclerView>(R.id.scheduler_recycler_view)
        AppFlow.idleUntil(what = "the schedule cards") { list.childCount == 1 }

        list.getChildAt(0).performClick()
        val templates = AppFlow.startNext(main, ru.gs.sscclient.ui.tasks.TaskListHolderActivity::class.java)
        val grid = AppFlow.taskGrid(templates)
        AppFlow.idleUntil(what = "the schedule's templates") {
            // Moves the main looper's clock on 20 ms at each check so that delayed work posted by
            // the list runs.
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
            // An exact match means the template that belongs to no schedule must be absent, not
            // only that the schedule's own template is present.
            AppFlow.taskTitles(grid) == listOf("Weekly bin check")
        }
    }

    @Test
    fun newScheduleIsCreatedAtTheServerAndOpens_anEmptyTitleIsRefused() {
        val main = openSchedules()
        main.findViewById<android.view.View>(R.id.create_schedule_floating_bt).performClick()
        AppFlow.idleUntil(what = "the create dialog") {
            main.supportFragmentManager.findFragmentByTag(CreateScheduleDialogFragment.DIALOG_CREATE_SCHEDULE) != null
        }
        val dialog = (main.supportFragmentManager.findFragmentByTag(CreateScheduleDialogFragment.DIALOG_CREATE_SCHEDULE)
                as CreateScheduleDialogFragment).requireDialog() as AlertDialog

        // Positive is pressed with an empty title: the dialog stays open and shows an error on the
        // title field.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppFlow.idleUntil(what = "the empty title error") {
            dialog.findViewById<TextInputLayout>(R.id.set_title_layout)!!.error != null
        }
        assertEquals(main.getString(R.string.field_mustnot_be_empty),
            dialog.findViewById<TextInputLayout>(R.id.set_title_layout)!!.error.toString())
        // Still one schedule at the server, so the refused title created nothing.
        assertEquals(1, serverSchedules().length())

        dialog.findViewById<EditText>(R.id.title_edit_text)!!.setText("Night patrol")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppFlow.idleUntil(what = "the new schedule's details") {
            AppFlow.currentDestination(main) == R.id.navigation_schedule_details
        }

        // The new schedule is expected second in the list, after the one that already existed.
        val created = serverSchedules().getJSONObject(1)
        assertEquals("Night patrol", created.getString("title"))
        // The toolbar title is built from the id the server assigned, e.g. id 2 shows Schedule #2.
        assertEquals("Schedule #${created.getLong("id")}", main.findViewById<Toolbar>(R.id.toolbar).title)
        assertEquals("Night patrol", main.findViewById<TextView>(R.id.scheduled_name_tv).text.toString())
    }

    private fun openSchedules(): MainActivity {
        val main = AppFlow.signIn(server, "admin", "admin")
        AppFlow.openDrawerItem(main, R.id.navigation_schedules)
        // Waits only for the destination, not for rows, so each test waits for the content it
        // needs.
        AppFlow.idleUntil(what = "the schedule list") {
            AppFlow.currentDestination(main) == R.id.navigation_schedules
        }
        return main
    }

    /** The schedules the server stand-in holds, as its list endpoint gives them. */
    private fun serverSchedules() = JSONObject(
        URL("${server.baseUrl()}/rest/schedules/list?token=${AppAccount.get().token}").readText()
    ).getJSONArray("items")
}

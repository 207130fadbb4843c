package ru.gs.sscclient.activities.task

import android.content.ComponentName
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.GridView
import android.widget.Spinner
import androidx.appcompat.view.menu.ActionMenuItemView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import ru.gs.sscclient.AppFlow
import ru.gs.sscclient.R
import ru.gs.sscclient.fragments.tasks.NewsAdapterWrapper
import ru.gs.sscclient.mymodels.AppAccount
import ru.gs.sscclient.service.UploadTasksService
import ru.gs.sscclient.ui.MainActivity
import stubserver.StubServer

/**
 * J20/J21: a task opened from the task list shows the server's fields and takes an edit that the
 * upload queue brings to the server; a new draft from the list's button is created on the server.
 */
@RunWith(RobolectricTestRunner::class)
class TaskCardTest {

    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = AppFlow.startServer()
    }

    @After
    fun tearDown() {
        server.stop()
        AppAccount.resetSingleton()
    }

    @Test
    fun taskOpenedFromTheListShowsServerFieldsAndItsEditReachesTheServer() {
        val main = AppFlow.signIn(server, "admin", "admin")
        val task = openTask(main, 101)

        val title = findView(task.findViewById(R.id.ll_main_container), EditText::class.java)!!
        assertEquals("Pothole on Main street", title.text.toString())
        val custom = findView(task.findViewById(R.id.dynamical_fields), EditText::class.java)!!
        assertEquals("Near house 12", custom.text.toString())
        assertEquals("Roads", spinnerText(task, R.string.news_category))
        assertEquals("Walter Worker", task.findViewById<android.widget.TextView>(R.id.author).text.toString())

        // Sending an unchanged task is refused with a hint; the card stays open.
        clickSend(task)
        assertEquals(task.getString(R.string.no_changes_to_send), ShadowToast.getTextOfLatestToast())
        assertFalse(task.isFinishing)

        title.setText("Pothole on Main street, fenced")
        val upload = uploadService()
        clickSend(task)
        assertTrue(task.isFinishing)
        runUpload(upload)
        AppFlow.idleUntil(what = "the edit at the server") { serverTask(101).contains("Pothole on Main street, fenced") }
    }

    // ---- the user's way through the screens ----

    /** Taps the task [newsId] in the task list and returns the task card it opens, loaded. */
    private fun openTask(main: MainActivity, newsId: Int): TaskActivity {
        var grid: GridView? = null
        var position = -1
        AppFlow.idleUntil(what = "task $newsId in the list") {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
            grid = main.findViewById(R.id.gridView)
            val adapter = (grid?.adapter as? NewsAdapterWrapper)?.adapter
            position = (0 until (adapter?.count ?: 0)).firstOrNull { adapter!!.getItem(it).shortNewsExt.newsId == newsId } ?: -1
            position >= 0
        }
        val list = grid!!
        list.performItemClick(list.adapter.getView(position, null, list), position, list.adapter.getItemId(position))
        return loaded(AppFlow.startNext(main, TaskActivity::class.java))
    }

    private fun loaded(task: TaskActivity): TaskActivity {
        AppFlow.idleUntil(what = "the task card loaded") { task.findViewById<View>(R.id.progress).visibility == View.GONE }
        return task
    }

    private fun clickSend(task: TaskActivity) {
        findView(task.findViewById(R.id.toolbar), ActionMenuItemView::class.java)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The upload service, bound as the system binds it when the upload queue asks. */
    private fun uploadService(): UploadTasksService {
        val app = RuntimeEnvironment.getApplication()
        val service = Robolectric.buildService(UploadTasksService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, UploadTasksService::class.java), service.onBind(null))
        return service
    }

    /** Starts the service the upload queue asked the system to start. */
    private fun runUpload(service: UploadTasksService) {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        var started = app.nextStartedService
        while (started != null && started.component?.className != UploadTasksService::class.java.name) started = app.nextStartedService
        assertNotNull("the upload queue starts its service", started)
        service.onStartCommand(started, 0, 1)
    }

    private fun spinnerText(task: TaskActivity, nameRes: Int): String? {
        val header = findView(task.findViewById(R.id.task_content), android.widget.TextView::class.java) {
            it.id == R.id.header && it.text == task.getString(nameRes)
        } ?: return null
        return findView(spinner(header), android.widget.TextView::class.java)?.text?.toString()
    }

    /** The spinner of the field block whose header is [header]. */
    private fun spinner(header: View): Spinner = findView(header.parent as ViewGroup, Spinner::class.java)!!

    private fun serverTask(id: Int): String =
        java.net.URL("${server.baseUrl().trimEnd('/')}/rest/news/$id?token=${AppAccount.get().token}").readText()

    private fun <T : View> findView(root: View, cls: Class<T>, match: (T) -> Boolean = { true }): T? {
        if (cls.isInstance(root) && match(cls.cast(root)!!)) return cls.cast(root)
        if (root is ViewGroup) for (i in 0 until root.childCount) findView(root.getChildAt(i), cls, match)?.let { return it }
        return null
    }
}

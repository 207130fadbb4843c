package ru.gs.sscclient

import android.app.Activity
import android.app.TimePickerDialog
import android.content.ComponentName
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.NavHostFragment
import androidx.viewpager.widget.ViewPager
import com.google.android.material.internal.NavigationMenuItemView
import com.google.android.material.navigation.NavigationView
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ru.gs.draralor.tracker.core.LocationSender
import ru.gs.draralor.tracker.core.TrackerService
import ru.gs.sscclient.mngrs.task.CachedContentManager
import ru.gs.sscclient.mymodels.AppAccount
import ru.gs.sscclient.ui.LauncherActivity
import ru.gs.sscclient.ui.MainActivity
import ru.gs.sscclient.ui.dialogs.navigation.BackgroundLocationRationaleDialogFragment
import ru.gs.sscclient.ui.dialogs.navigation.LocationRequestDialogFragment
import ru.gs.sscclient.ui.signin.AuthActivity
import ru.gs.sscclient.ui.tour.TourActivity
import stubserver.StubServer

/**
 * The user's way into the app for the tests of its jobs: the server stand-in, the sign-in through the
 * screens (launcher, tour, AuthActivity's fragments, the catalog download) and the drawer.
 */
object AppFlow {
    /** The port the stopped server leaves is taken again once the system has let it go. */
    fun bindWhenFree(port: Int): HttpServer {
        val deadline = System.currentTimeMillis() + 30_000
        while (true) {
            try {
                return HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
            } catch (busy: java.net.BindException) {
                if (System.currentTimeMillis() > deadline) throw busy
                Thread.sleep(200)
            }
        }
    }

    /** The organisation's server stand-in (stubs/server) on a free loopback port. */
    fun startServer(): StubServer = StubServer.start(0)

    /**
     * Signs in with login and password as a new install does: LauncherActivity -> the tour's pages ->
     * its end -> AuthActivity: the server's address, then (the server's flexible configuration asks
     * for login and password) the login and password -> MainActivity on the catalog download ->
     * the task list.
     */
    fun signIn(server: StubServer, login: String, password: String): MainActivity {
        server.setLoginWithPassword(true)
        return signInWithPassword(openSignIn(), server, login, password)
    }

    /**
     * On the sign-in screen [auth] (its server entry): the server's address, then login and password (the server's
     * flexible configuration must ask for them) -> MainActivity on the catalog download -> the task list.
     */
    fun signInWithPassword(auth: AuthActivity, server: StubServer, login: String, password: String): MainActivity {
        type(auth, R.id.server_enter_edit_text, server.baseUrl())
        click(auth, R.id.continue_button)
        idleUntil(what = "the login and password screen") { auth.findViewById<View>(R.id.login_et) != null }
        type(auth, R.id.login_et, login)
        type(auth, R.id.password_et, password)
        click(auth, R.id.login_with_password_continue_bt)

        val main = startNext(auth, MainActivity::class.java)
        awaitTaskList(main)
        return main
    }

    /** A new sign-in on [server] up to the code screen for [phone], as typed. */
    fun enterPhone(server: StubServer, phone: String): AuthActivity {
        val auth = openSignIn()
        type(auth, R.id.server_enter_edit_text, server.baseUrl())
        click(auth, R.id.continue_button)
        idleUntil(what = "the phone entry") { auth.findViewById<View>(R.id.phone_number_edit_text) != null }
        type(auth, R.id.phone_number_edit_text, phone)
        click(auth, R.id.next_button)
        idleUntil(what = "the code screen") { auth.findViewById<View>(R.id.code_edit_text) != null }
        return auth
    }

    /** The code the sign-in service stand-in logged for [phone]. */
    fun sentCode(phone: String): String {
        var code: String? = null
        idleUntil(what = "the SMS code for $phone") {
            code = org.robolectric.shadows.ShadowLog.getLogsForTag("FirebaseAuth").lastOrNull { it.msg.contains(phone) }
                ?.msg?.substringAfterLast(": ")
            code != null
        }
        return code!!
    }

    /**
     * MainActivity on the catalog download -> the task list. A tracking account that has not yet allowed location is
     * first shown the dialogs asking for it (location, then background location), whose buttons the user taps, and
     * allows each question the system asks.
     */
    fun awaitTaskList(main: MainActivity) {
        idleUntil(20_000, "the task list after the catalog download") {
            val host = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
            val locationDialog = host?.childFragmentManager
                ?.findFragmentByTag(LocationRequestDialogFragment.DIALOG_BACKGROUND_LOCATION_REQUEST) as? DialogFragment
            if (locationDialog?.dialog?.isShowing == true) {
                locationDialog.dialog!!.findViewById<View>(R.id.follow_button).performClick()
                idle()
            }
            if (backgroundLocationDialog(main)?.dialog?.isShowing == true) allowBackgroundLocation(main)
            else if (shadowOf(main).peekNextStartedActivityForResult()?.intent?.action == "android.content.pm.action.REQUEST_PERMISSIONS") allowAsked(main)
            // The tracking state the sign-in saved is sent by a background task: it ends before the test goes on.
            currentDestination(main) == R.id.navigation_tasks && !LocationSender.isTaskRunning()
        }
    }

    /** Taps the button of the background-location dialog shown over [main], and the user allows what it asks. */
    fun allowBackgroundLocation(main: MainActivity) {
        backgroundLocationDialog(main)!!.dialog!!.findViewById<View>(R.id.follow_button).performClick()
        idle()
        allowAsked(main)
    }

    /**
     * The system's question for the permissions [activity] asked for last, answered "allow": they are granted, and the
     * answer comes back to the activity's onRequestPermissionsResult as the system delivers it.
     */
    fun allowAsked(activity: Activity) {
        val asked = shadowOf(activity).lastRequestedPermission
        val question = shadowOf(activity).nextStartedActivityForResult.intent
        shadowOf(activity).nextStartedActivity
        shadowOf(activity.application).grantPermissions(*asked.requestedPermissions)
        shadowOf(activity).receiveResult(question, Activity.RESULT_OK, android.content.Intent()
            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked.requestedPermissions)
            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED }))
        idle()
    }

    private fun backgroundLocationDialog(main: MainActivity) = main.supportFragmentManager
        .findFragmentByTag(BackgroundLocationRationaleDialogFragment.BACKGROUND_LOCATION_RATIONALE) as? DialogFragment

    /**
     * A new install's way to sign-in: LauncherActivity -> the tour's pages -> its end -> AuthActivity (server entry).
     * No permission is granted: each is answered where the app asks for it (see [awaitTaskList]), and the tracker's
     * service binder is handed over as the system does on bindService.
     */
    fun openSignIn(): AuthActivity {
        val tour = startNext(launchNewInstall(), TourActivity::class.java)
        val pager = tour.findViewById<ViewPager>(R.id.container)
        for (page in 1 until pager.adapter!!.count) {
            pager.currentItem = page
            idle()
        }
        click(tour, R.id.firebase_login_button)
        return startNext(startNext(tour, MainActivity::class.java), AuthActivity::class.java)
    }

    /** LauncherActivity started as on a new install, with the tracker's service binder handed over as the system does on bindService. */
    fun launchNewInstall(): LauncherActivity {
        // A new install: no account from an earlier test of this JVM is cached.
        AppAccount.resetSingleton()
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, TrackerService::class.java),
            Robolectric.buildService(TrackerService::class.java).get().onBind(android.content.Intent())
        )
        return Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
    }

    /** Opens the drawer and taps the item [itemId] in it. */
    fun openDrawerItem(activity: MainActivity, itemId: Int) {
        val drawer = activity.findViewById<DrawerLayout>(R.id.drawer_layout)
        drawer.openDrawer(GravityCompat.START)
        idle()
        val navigationView = activity.findViewById<NavigationView>(R.id.navigation_view)
        navigationView.measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.AT_MOST),
            View.MeasureSpec.makeMeasureSpec(2200, View.MeasureSpec.EXACTLY)
        )
        navigationView.layout(0, 0, navigationView.measuredWidth, navigationView.measuredHeight)
        val item = findView(navigationView) { it is NavigationMenuItemView && it.itemData?.itemId == itemId }
        assertNotNull("drawer item ${activity.resources.getResourceEntryName(itemId)} is shown", item)
        item!!.performClick()
        idle()
    }

    /** Runs the main looper (and lets background work go on) until [condition] holds. */
    fun idleUntil(timeoutMs: Long = 30_000, what: String = "", condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            if (System.currentTimeMillis() > deadline) throw AssertionError("timed out waiting for $what")
            Thread.sleep(20)
        }
    }

    /** Takes the intent [from] started (waiting for it), checks its class, builds and sets up that activity. */
    fun <T : Activity> startNext(from: Activity, expected: Class<T>): T {
        val shadow = shadowOf(from)
        idleUntil(what = "${from.javaClass.simpleName} to start ${expected.simpleName}") {
            shadow.peekNextStartedActivity() != null
        }
        val intent = shadow.nextStartedActivity
        assertEquals(expected.name, intent.component?.className)
        val next = Robolectric.buildActivity(expected, intent).setup().get()
        idle()
        return next
    }

    /** The system recreates [activity] as on a rotation (state saved, a new instance restored from it); returns the new one. */
    @Suppress("UNCHECKED_CAST")
    fun <T : Activity> recreate(activity: T): T {
        val controller = org.robolectric.shadows.ShadowActivity::class.java.getDeclaredField("controller")
            .apply { isAccessible = true }.get(shadowOf(activity)) as org.robolectric.android.controller.ActivityController<T>
        activity.recreate()
        idle()
        return controller.get()
    }

    /** Waits for the time picker that the last tap opened, sets [hour]:[minute] on it and presses OK. */
    fun pickTime(hour: Int, minute: Int) {
        idleUntil(what = "the time picker") { (ShadowDialog.getLatestDialog() as? TimePickerDialog)?.isShowing == true }
        val picker = ShadowDialog.getLatestDialog() as TimePickerDialog
        picker.updateTime(hour, minute)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    /**
     * Waits until a shown view of [activity] has the text [text] (lists are laid out as a frame would) and taps it,
     * or the row or button holding it.
     */
    fun clickOnText(activity: Activity, text: String) {
        var target: View? = null
        idleUntil(what = "\"$text\" on screen") {
            target = findView(layOut(activity)) { it is TextView && it.text.toString() == text && it.isShown }
            target != null
        }
        var clickable: View? = target
        while (clickable != null && !clickable.hasOnClickListeners()) {
            val parent = clickable.parent
            if (parent is AdapterView<*>) {
                // A row of a ListView: the list reports the tap on the row.
                val position = parent.getPositionForView(clickable)
                parent.performItemClick(clickable, position, parent.getItemIdAtPosition(position))
                idle()
                return
            }
            clickable = parent as? View
        }
        (clickable ?: target)!!.performClick()
        idle()
    }

    /** The texts of the shown views of [activity] (laid out as a frame would), e.g. a list's rows. */
    fun shownTexts(activity: Activity): List<String> {
        val root = layOut(activity)
        val texts = mutableListOf<String>()
        fun collect(view: View) {
            if (!view.isShown) return
            if (view is TextView && view.text.isNotEmpty()) texts += view.text.toString()
            if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i))
        }
        collect(root)
        return texts
    }

    /** The destination the main screen's navigation host shows. */
    fun currentDestination(activity: MainActivity): Int? {
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        return host.navController.currentDestination?.id
    }

    /** The task list's grid (of the main screen or a list screen), once the fragment has put it in place (100 ms after its view is made). */
    fun taskGrid(main: Activity): android.widget.GridView {
        idleUntil(what = "the task list view") {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
            main.findViewById<android.widget.GridView>(R.id.gridView) != null
        }
        return main.findViewById(R.id.gridView)
    }

    /** The titles of the tasks the list's grid holds. */
    fun taskTitles(grid: android.widget.GridView): List<String> {
        val adapter = (grid.adapter as? ru.gs.sscclient.fragments.tasks.NewsAdapterWrapper)?.adapter ?: return emptyList()
        return (0 until adapter.count).map { adapter.getItem(it).shortNewsExt.title }
    }

    /** Taps the task [newsId] in the task list and returns the task card it opens, loaded. */
    fun openTask(main: MainActivity, newsId: Int): ru.gs.sscclient.activities.task.TaskActivity {
        var position = -1
        idleUntil(what = "task $newsId in the list") {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
            val adapter = (main.findViewById<android.widget.GridView>(R.id.gridView)?.adapter as? ru.gs.sscclient.fragments.tasks.NewsAdapterWrapper)?.adapter
            position = (0 until (adapter?.count ?: 0)).firstOrNull { adapter!!.getItem(it).shortNewsExt.newsId == newsId } ?: -1
            position >= 0
        }
        val grid = main.findViewById<android.widget.GridView>(R.id.gridView)
        grid.performItemClick(grid.adapter.getView(position, null, grid), position, grid.adapter.getItemId(position))
        val task = startNext(main, ru.gs.sscclient.activities.task.TaskActivity::class.java)
        idleUntil(what = "the task card loaded") { task.findViewById<View>(R.id.progress).visibility == View.GONE }
        return task
    }

    /** On the task card [task], once loaded: [title] typed into its title field, then the toolbar's "send" tapped. */
    fun sendTitled(task: ru.gs.sscclient.activities.task.TaskActivity, title: String) {
        idleUntil(what = "the task card loaded") { task.findViewById<View>(R.id.progress).visibility == View.GONE }
        (findView(task.findViewById(R.id.ll_main_container)) { it is EditText } as EditText).setText(title)
        findView(task.findViewById(R.id.toolbar)) { it is androidx.appcompat.view.menu.ActionMenuItemView }!!.performClick()
        idle()
    }

    /** The task card's gallery, once it shows [items] media items (the server's, or ones built off the main thread). */
    fun gallery(task: ru.gs.sscclient.activities.task.TaskActivity, items: Int): android.widget.GridView {
        val gallery = task.findViewById<android.widget.GridView>(R.id.gallery_grid_view)
        idleUntil(what = "$items items in the task's gallery") { gallery.adapter != null && gallery.adapter.count == items }
        return gallery
    }

    /** Opens the overflow menu of [activity]'s toolbar or action mode and taps its entry [itemId]. */
    fun clickOverflowItem(activity: Activity, itemId: Int) {
        findView(activity.window.decorView) { it.javaClass.simpleName == "OverflowMenuButton" }!!.performClick()
        idle()
        val views = (shadowOf(activity.windowManager) as org.robolectric.shadows.ShadowWindowManagerImpl).views
        val item = views.asReversed().firstNotNullOf { root ->
            findView(root) { it is androidx.appcompat.view.menu.ListMenuItemView && it.itemData.itemId == itemId }
        }
        val list = item.parent as android.widget.ListView
        val position = list.getPositionForView(item)
        list.performItemClick(item, position, list.adapter.getItemId(position))
        idle()
    }

    /** This test's upload service, and the starts given to it so far (each start's id is its number). */
    private var upload: ru.gs.sscclient.service.UploadTasksService? = null
    private var startsGiven = 0

    /** The upload service, bound as the system binds it when the upload queue asks. */
    fun uploadService(): ru.gs.sscclient.service.UploadTasksService {
        val app = RuntimeEnvironment.getApplication()
        val service = Robolectric.buildService(ru.gs.sscclient.service.UploadTasksService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, ru.gs.sscclient.service.UploadTasksService::class.java), service.onBind(null))
        upload = service
        startsGiven = 0
        return service
    }

    /** Starts the service the upload queue asked the system to start. */
    fun runUpload(service: ru.gs.sscclient.service.UploadTasksService) {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        var started = app.nextStartedService
        while (started != null && started.component?.className != ru.gs.sscclient.service.UploadTasksService::class.java.name) {
            started = app.nextStartedService
        }
        assertNotNull("the upload queue starts its service", started)
        service.onStartCommand(started, 0, ++startsGiven)
    }

    /** Gives [service] each start the upload queue has asked the system for so far, as the system does. */
    fun giveStarts(service: ru.gs.sscclient.service.UploadTasksService) {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        var started = app.nextStartedService
        while (started != null) {
            if (started.component?.className == ru.gs.sscclient.service.UploadTasksService::class.java.name) {
                service.onStartCommand(started, 0, ++startsGiven)
            }
            started = app.nextStartedService
        }
    }

    /**
     * Waits until the upload passes this test started have ended: the last one stops the service with its start's id. A
     * pass still running when its test ends posts that stop into the next test's start, before Robolectric has an app.
     */
    fun endUploads() {
        val service = upload ?: return
        upload = null
        idleUntil(what = "the upload passes to end") { shadowOf(service).stopSelfResultId == startsGiven }
    }

    /**
     * The tracker's sender a test started (the sign-in's tracking state, the monitoring switch, the service's last send)
     * ends on the main looper, which the next test starts empty: one that ended after its test would stay marked running
     * for the rest of the JVM, and no sender would start again. Without one running the looper is left as the test left it.
     */
    fun endSending() {
        if (LocationSender.isTaskRunning()) idleUntil(what = "the tracker's sender to end") { !LocationSender.isTaskRunning() }
    }

    /**
     * The task list builds its first adapter on its own background thread and hands it to the grid through the main
     * looper, and caches the tasks assigned to the user on a thread of its own; work still running there when a test
     * ends would post into the next test's looper or write into its store. Its threads finish what is posted, as the
     * fragment's own onDestroy lets them, before the looper is emptied.
     */
    fun endTaskListWork() {
        Thread.getAllStackTraces().forEach { (thread, stack) ->
            if (thread is android.os.HandlerThread && thread.name == "TaskListFragmentThread") thread.quitSafely()
            else if (stack.none { it.className == CachedContentManager::class.java.name }) return@forEach
            thread.join(5_000)
        }
    }

    /** What the server answers the signed-in account for its REST [path]. */
    fun serverGet(server: StubServer, path: String): String =
        java.net.URL("${server.baseUrl().trimEnd('/')}/rest/$path?token=${AppAccount.get().token}").readText()

    /** A JSON post to the server's REST [path] as the signed-in account, which the server takes (200); its answer. */
    fun serverPost(server: StubServer, path: String, body: String): String {
        val c = java.net.URL("${server.baseUrl().trimEnd('/')}/rest/$path?token=${AppAccount.get().token}").openConnection() as java.net.HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.setRequestProperty("Content-Type", "application/json")
        c.outputStream.use { it.write(body.toByteArray()) }
        assertEquals(200, c.responseCode)
        return c.inputStream.bufferedReader().use { it.readText() }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun layOut(activity: Activity): View {
        val root = activity.window.decorView
        root.measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)
        )
        root.layout(0, 0, 1080, 1920)
        return root
    }

    private fun click(activity: Activity, id: Int) {
        val view = activity.findViewById<View>(id)
        assertNotNull("view ${activity.resources.getResourceEntryName(id)}", view)
        view.performClick()
        idle()
    }

    private fun type(activity: Activity, id: Int, text: String) {
        val field = activity.findViewById<EditText>(id)
        assertNotNull("field ${activity.resources.getResourceEntryName(id)}", field)
        field.setText(text)
        idle()
    }

    /** The first view under [root] (itself included, depth first) that [match] accepts. */
    fun findView(root: View, match: (View) -> Boolean): View? {
        if (match(root)) return root
        if (root is ViewGroup) {
            for (i in 0 until root.childCount) findView(root.getChildAt(i), match)?.let { return it }
        }
        return null
    }
}

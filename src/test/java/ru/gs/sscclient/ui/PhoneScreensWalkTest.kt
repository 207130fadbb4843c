/*
 * Walks the app by touch events on a 360 by 740 dp xhdpi phone, drawing with native graphics.
 * Layout faults are gathered in a list instead of failing at the first, so one run reports every
 * misplaced control. When a control is faulty, touch falls back to a click so the walk still
 * reaches later screens. checkControls goes through the top window's tree and uses touchTarget,
 * which replays how ViewGroup routes a touch, to find which view gets a control's middle. settle
 * draws every shown window for twenty 100 ms frames, so animations that advance as they are drawn
 * move on.
 */
package ru.gs.sscclient.ui

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ScrollView
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.internal.NavigationMenuItemView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import ru.gs.sscclient.AppFlow
import ru.gs.sscclient.R
import ru.gs.sscclient.mymodels.AppAccount
import ru.gs.sscclient.ui.map.MapFragment
import ru.gs.sscclient.ui.signin.AuthActivity
import ru.gs.sscclient.ui.tour.TourActivity
import stubserver.StubServer
import java.time.Duration

/**
 * The way in on a phone of 360 by 740 dp, laid out and drawn as on a device: from the launcher by touch through the
 * tour, the sign-in and the drawer to each screen it opens. Each control touched, and each control a screen shows,
 * has a size, lies on the screen (or in a list, a scrolling view or a sheet that brings it there) and takes the touch
 * that lands on its middle.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-port-xhdpi")
class PhoneScreensWalkTest {

    /**
     * A fresh stub is started in setUp and stopped in tearDown for each test.
     */
    private lateinit var server: StubServer

    /** What [checkControls] found wrong on the screens, shown together at the walk's end. */
    private val faults = mutableListOf<String>()

    @Before
    fun setUp() {
        // Must run before any picture is decoded with native graphics, so it comes first.
        openJavaIoToRobolectric()
        server = AppFlow.startServer()
        // Asks for login and password, so the walk meets login_et after the server entry.
        server.setLoginWithPassword(true)
    }

    @After
    fun tearDown() {
        server.stop()
        // Clears the cached account, so the next test in this JVM starts as a fresh install.
        AppAccount.resetSingleton()
    }

    @Test
    fun fromTheLauncherEachScreenOfTheDrawerIsReachedByTouch() {
        // Same path as AppFlow.openSignIn, except that the tour's pages are not turned, each tap
        // is a real touch, and each screen is checked.
        val tour = AppFlow.startNext(AppFlow.launchNewInstall(), TourActivity::class.java)
        checkControls(tour)
        touch(tour, tour.findViewById(R.id.firebase_login_button))
        val auth = AppFlow.startNext(AppFlow.startNext(tour, MainActivity::class.java), AuthActivity::class.java)

        checkControls(auth)
        type(auth, R.id.server_enter_edit_text, server.baseUrl())
        touch(auth, auth.findViewById(R.id.continue_button))
        AppFlow.idleUntil(what = "the login and password screen") { auth.findViewById<View>(R.id.login_et) != null }
        checkControls(auth)
        type(auth, R.id.login_et, "admin")
        type(auth, R.id.password_et, "admin")
        touch(auth, auth.findViewById(R.id.login_with_password_continue_bt))

        val main = AppFlow.startNext(auth, MainActivity::class.java)
        AppFlow.awaitTaskList(main)
        settle()
        checkControls(main)

        val items = listOf(R.id.navigation_map, R.id.navigation_service_objects, R.id.navigation_geometries,
            R.id.navigation_schedules, R.id.navigation_analytics, R.id.navigation_account, R.id.navigation_settings,
            R.id.navigation_about, R.id.navigation_tasks)
        for (item in items) {
            // A screen with a toolbar navigation icon or the map's button opens the drawer by
            // touching it; any other screen is swiped from its start edge.
            drawerButton(main)?.let { touch(main, it) } ?: swipeFromTheStartEdge(main)
            settle()
            touch(main, AppFlow.findView(main.findViewById(R.id.navigation_view)) { it is NavigationMenuItemView && it.itemData.itemId == item }!!)
            settle()
            // Each item must make its own id the current destination, with the entry name as the
            // message. navigation_tasks comes last and returns to the list.
            assertEquals(main.resources.getResourceEntryName(item), item, AppFlow.currentDestination(main))
            checkControls(main)
        }
        // Compared with an empty list, so a failure shows every fault at once.
        assertEquals(emptyList<String>(), faults)
    }

    /** A finger drawn from the screen's start edge across it, as a screen without a drawer button opens the drawer. */
    private fun swipeFromTheStartEdge(main: MainActivity) {
        val root = main.window.decorView
        // The finger goes down at x = 1, makes 20 moves of one thirtieth of the width each, and
        // lifts at two thirds. At 720 px wide, the moves are 24 px apart and end at 481.
        val y = root.height / 2f
        val down = SystemClock.uptimeMillis()
        fun send(action: Int, x: Float) {
            // Every event carries the same down time, which marks them as one gesture.
            val event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0)
            root.dispatchTouchEvent(event)
            event.recycle()
            // 16 ms of looper time per event, roughly one frame.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        }
        send(MotionEvent.ACTION_DOWN, 1f)
        for (step in 1..20) send(MotionEvent.ACTION_MOVE, 1f + step * root.width / 30f)
        send(MotionEvent.ACTION_UP, 1f + 20 * root.width / 30f)
    }

    /** The button that opens the drawer: the map's own, or the navigation button of the screen's toolbar. */
    private fun drawerButton(main: MainActivity): View? {
        // The screen shown is the nav host's primary navigation fragment; !! assumes the host
        // exists.
        val screen = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment
        if (screen is MapFragment) return screen.baseMap.binding.navigationButton
        // The first shown toolbar with a navigation icon, depth first. When there is none, the
        // result is null and the caller swipes instead.
        val toolbar = AppFlow.findView(main.window.decorView) { it is Toolbar && it.isShown && it.navigationIcon != null } as Toolbar? ?: return null
        // The navigation button is the ImageButton whose content description equals the toolbar's
        // navigation description.
        return AppFlow.findView(toolbar) { it is ImageButton && it.contentDescription == toolbar.navigationContentDescription }!!
    }

    /**
     * Lets the screens load and their animations run as a device's frames do: the windows are drawn each frame (the
     * drawer's slide moves on as it is drawn).
     */
    private fun settle() {
        val metrics = RuntimeEnvironment.getApplication().resources.displayMetrics
        // One bitmap the size of the display is drawn into again on every frame.
        val frame = Canvas(Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888))
        // Twenty frames of 100 ms move the clock 2 s; the sleep gives background loading time to
        // post between frames.
        repeat(20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            (shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.view.WindowManager::class.java))
                as org.robolectric.shadows.ShadowWindowManagerImpl).views.forEach { if (it.isShown) it.draw(frame) }
            Thread.sleep(20)
        }
    }

    /** Touches the middle of [field] and types [text] into it. */
    private fun type(activity: Activity, id: Int, text: String) {
        val field = activity.findViewById<EditText>(id)
        // The field is touched before typing, so it is checked like any other control.
        touch(activity, field)
        field.setText(text)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * A finger on the middle of [view], through its window as the system delivers it. A control that is not shown
     * whole or that the touch does not reach is a fault; the walk then goes on with a click of it.
     */
    private fun touch(activity: Activity, view: View) {
        val name = describe(view)
        var reached = false
        // A control that is not shown whole is recorded as a fault; reached then stays false and a
        // click stands in for the touch.
        runCatching { assertShownWhole(activity, view, name) }.onFailure { faults += it.message!! }.onSuccess {
            val at = IntArray(2).also { view.getLocationInWindow(it) }
            // A temporary listener returning false marks that the touch arrived and still lets the
            // view handle it as usual.
            view.setOnTouchListener { _, _ -> reached = true; false }
            val down = SystemClock.uptimeMillis()
            for (action in intArrayOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
                // The middle of the view in window coordinates. A 200x96 view at (40, 300) is
                // touched at (140, 348).
                val event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, at[0] + view.width / 2f, at[1] + view.height / 2f, 0)
                // The touch is dispatched from the window's root, so a view lying over the control
                // takes it, as on a device.
                view.rootView.dispatchTouchEvent(event)
                event.recycle()
            }
            // The listener is removed, so later touches are not marked.
            view.setOnTouchListener(null)
            if (!reached) faults += "a touch on the middle of $name does not reach it"
        }
        // Covers both cases, a control not shown whole and a touch that missed, so the walk goes
        // on either way.
        if (!reached) view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Each control the top window of [activity] shows (clickable and shown) has a size, lies on the screen and takes
     * a touch on its middle (no other control lies over it), but where a list, a scrolling view, a pager or a sheet
     * holds it (it is brought onto the screen there).
     */
    private fun checkControls(activity: Activity) {
        val root = topWindow(activity)
        fun walk(view: View) {
            // A view placed by a scrolling parent or a sheet is skipped along with its subtree,
            // because its position depends on how far the user moved it.
            if (!view.isShown || movable(view)) return
            if (view.isClickable) {
                val name = describe(view)
                runCatching { assertShownWhole(activity, view, name) }.onFailure { faults += it.message!! }.onSuccess {
                    val at = IntArray(2).also { view.getLocationInWindow(it) }
                    // Finds the view that receives the control's middle, then climbs from it to
                    // see whether the control is that view or one of its ancestors.
                    val target = touchTarget(root, at[0] + view.width / 2f, at[1] + view.height / 2f)
                    var inside = target
                    while (inside != null && inside !== view) inside = inside.parent as? View
                    if (inside == null) faults += "a touch on the middle of $name reaches ${target?.let { describe(it) }}"
                }
            }
            // Children are walked even when their parent is clickable, so nested controls are
            // checked too.
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(root)
    }

    /** The view a touch at ([x], [y]) of [view] goes to: the top shown child there that takes touches, as ViewGroup hands it on. */
    private fun touchTarget(view: View, x: Float, y: Float): View? {
        if (view is ViewGroup) {
            // Children are sorted by z and then by index, and the order is reversed, so the
            // highest and last-drawn child is tried first, as ViewGroup's dispatch does. Two
            // children at z 0 with indices 0 and 1 are tried as 1, then 0.
            val children = (0 until view.childCount).map { view.getChildAt(it) }.withIndex()
                .sortedWith(compareBy({ it.value.z }, { it.index })).map { it.value }.asReversed()
            for (child in children) {
                // Only VISIBLE children can take the touch; INVISIBLE and GONE ones are passed
                // over.
                if (child.visibility != View.VISIBLE) continue
                // Converts to the child's coordinates by adding the parent's scroll and
                // subtracting the child's position and translation. x = 100, left = 40 and
                // translationX = 10 give cx = 50.
                val cx = x + view.scrollX - child.left - child.translationX
                val cy = y + view.scrollY - child.top - child.translationY
                // The bounds are half-open, so a point at exactly the child's width falls outside
                // it.
                if (cx < 0 || cy < 0 || cx >= child.width || cy >= child.height) continue
                touchTarget(child, cx, cy)?.let { return it }
            }
        }
        // When no child takes the touch, the view takes it itself if it is clickable or
        // long-clickable; otherwise null is returned and the parent tries its next child.
        return view.takeIf { it.isClickable || it.isLongClickable }
    }

    private fun assertShownWhole(activity: Activity, view: View, name: String) {
        assertTrue("$name is shown", view.isShown)
        assertTrue("$name has a size (${view.width}x${view.height})", view.width > 0 && view.height > 0)
        val at = IntArray(2).also { view.getLocationOnScreen(it) }
        val screen = activity.resources.displayMetrics
        // The screen is measured in pixels: 360 by 740 dp at xhdpi's factor of 2 gives 720 by
        // 1480.
        assertTrue("$name lies on the screen (${at[0]},${at[1]} ${view.width}x${view.height})",
            at[0] >= 0 && at[1] >= 0 && at[0] + view.width <= screen.widthPixels && at[1] + view.height <= screen.heightPixels)
    }

    /** A view whose place a list, a scrolling view, a pager or a bottom sheet sets as the user moves it. */
    private fun movable(view: View): Boolean {
        // A view with no View parent, such as a window root, is never treated as movable.
        val parent = view.parent as? View ?: return false
        return parent is AbsListView || parent is RecyclerView || parent is ScrollView || parent is NestedScrollView ||
            parent is ViewPager || ((view.layoutParams as? CoordinatorLayout.LayoutParams)?.behavior is BottomSheetBehavior<*>)
    }

    private fun topWindow(activity: Activity): View {
        val roots = (shadowOf(activity.windowManager) as org.robolectric.shadows.ShadowWindowManagerImpl).views
        // Windows from the activity's decor view onward are taken, or all windows if the decor
        // view is missing, since coerceAtLeast turns -1 into 0. The last shown one is used, so a
        // dialog or popup lying over the activity is checked instead of it; last() throws if none
        // is shown.
        return roots.drop(roots.indexOf(activity.window.decorView).coerceAtLeast(0)).last { it.isShown }
    }

    private fun describe(view: View): String {
        // An id missing from the resources makes the lookup throw; runCatching turns that into no
        // id part.
        val id = if (view.id != View.NO_ID) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
        val text = (view as? android.widget.TextView)?.text?.takeIf { it.isNotEmpty() }?.let { " \"$it\"" } ?: ""
        // Gives names such as "Button#continue_button of AuthActivity", with the text in quotes
        // after the id when the view has any.
        return "${view.javaClass.simpleName}${id?.let { "#$it" } ?: ""}$text of ${view.context.javaClass.simpleName}"
    }

    /**
     * Drawn as on a device, a picture decoded from a file is read through a file descriptor, whose number Robolectric
     * moves by reflection into java.io: the JDK opens that package to it, as its --add-opens would.
     */
    private fun openJavaIoToRobolectric() {
        // Reads the static IMPL_LOOKUP field through Unsafe. That lookup has full access, so it
        // can call Module's implAddOpensToAllUnnamed to open java.io of java.base, Object's
        // module, to unnamed modules.
        val unsafeField = sun.misc.Unsafe::class.java.getDeclaredField("theUnsafe")
        unsafeField.isAccessible = true
        val unsafe = unsafeField.get(null) as sun.misc.Unsafe
        val implLookup = java.lang.invoke.MethodHandles.Lookup::class.java.getDeclaredField("IMPL_LOOKUP")
        val lookup = unsafe.getObject(unsafe.staticFieldBase(implLookup), unsafe.staticFieldOffset(implLookup)) as java.lang.invoke.MethodHandles.Lookup
        lookup.findVirtual(Module::class.java, "implAddOpensToAllUnnamed",
            java.lang.invoke.MethodType.methodType(Void.TYPE, String::class.java)).invokeWithArguments(Object::class.java.module, "java.io")
    }
}

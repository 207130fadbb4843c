/*
 * Robolectric tests that sign in to a stub server as admin, open the map screen and drive the
 * colleagues' sheet, a colleague's card, the task lists started from it and the track screen. Each
 * test begins with openMap, which waits until the renderer's map holds two colleague markers, and
 * then reads views found by a depth-first walk of a sheet's view tree. RecyclerViews are measured
 * and laid out at a fixed size so their rows get bound, and a private binding field is reached by
 * reflection. Activities started for a result are run with AppFlow.startNext, and the test hands
 * their result back with receiveResult. Each test gets its own server, which tearDown stops before
 * it resets the account singleton.
 */
package ru.gs.sscclient.ui.base.map.users

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import android.os.Message
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import mapsrenderer.MapsRenderer
import mapsrenderer.RendererMap
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers
import com.google.android.gms.maps.model.LatLng
import ru.gs.sscclient.ui.base.map.users.selecteduserinfo.SelectedUserInfoViewHolder
import ru.gs.sscclient.ui.trackmap.MapListFragmentForTrack
import ru.gs.sscclient.ui.trackmap.TrackMapActivity
import ru.gs.sscclient.AppFlow
import ru.gs.sscclient.R
import ru.gs.sscclient.activities.task.TaskActivity
import ru.gs.sscclient.db.DB
import ru.gs.sscclient.databinding.ItemSelectedUserInfoAvatarBinding
import ru.gs.sscclient.databinding.ItemSelectedUserInfoPhoneNumberBinding
import ru.gs.sscclient.databinding.ItemSelectedUserInfoTasksCountBinding
import ru.gs.sscclient.fragments.tasks.RightFilterDrawer
import ru.gs.sscclient.ui.tasks.TaskListHolderActivity
import ru.gs.sscclient.mymodels.AppAccount
import ru.gs.sscclient.ui.base.map.BaseMapFragment
import ru.gs.sscclient.ui.base.map.users.filter.MapUsersFilterFragment
import ru.gs.sscclient.ui.map.MapFragment
import stubserver.StubServer

/**
 * The colleagues' sheet of the map screen (the users the server places on the map): its sort and
 * filter, and a colleague's card.
 */
@RunWith(RobolectricTestRunner::class)
class ColleaguesTest {

    /**
     * JUnit makes a new instance for each test method, so every test starts a fresh stub server.
     */
    private val server: StubServer = AppFlow.startServer()

    @After
    fun tearDown() {
        server.stop()
        // The account singleton is cleared so that the next test's sign-in starts without this
        // test's account.
        AppAccount.resetSingleton()
    }

    @Test
    fun colleaguesAreSortedByTimeAndFilteredToMyOrganisation() {
        // openMap hands back the map fragment and the renderer's map, with both colleague markers
        // already drawn.
        val (base, map) = openMap()
        base.binding.usersFab.performClick()
        val users = sheet(base, R.id.users_sheet)
        // The first RecyclerView in a pre-order walk of the sheet is the colleagues' list.
        val list = users.first<RecyclerView>()
        // Grouped by how long ago the server last had their point, by name within a group.
        AppFlow.idleUntil(what = "the colleagues' list") { names(list) == listOf("Igor Inspector", "Walter Worker", "Anna Admin", "Pavel Phone") }
        // The group headers carry counts: two of the four colleagues are in each group.
        assertTrue(texts(list).containsAll(listOf("Long ago - 2", "No data - 2")))

        // Sort by time: Walter's last point at the server is the newer one.
        chooseSort(base, R.string.sort_by_time)
        // The re-sort is not immediate, so the new order is waited for rather than asserted.
        AppFlow.idleUntil(what = "the list by time") { names(list).take(2) == listOf("Walter Worker", "Igor Inspector") }

        // Sorting by distance needs my position, which is not known yet: the order stays.
        chooseSort(base, R.string.sort_by_far_from_me)
        // Checked at once without waiting: choosing this sort leaves the previous order unchanged.
        assertEquals(listOf("Walter Worker", "Igor Inspector"), names(list).take(2))

        // The filter: only the crew of my organisation (Anna's head office, Igor's too; Walter is in the field crew).
        val usersFragment = base.childFragmentManager.findFragmentById(R.id.users_sheet) as MapUsersFragment
        // The view is looked up inside the users sheet's own tree, not through the activity, so an
        // id that repeats in another sheet cannot match.
        usersFragment.requireView().first<View> { it.id == R.id.open_filter_area }.performClick()
        val filter = base.childFragmentManager.findFragmentById(R.id.users_filter_sheet) as MapUsersFilterFragment
        // The filter's options are pressed only once its sheet has expanded.
        AppFlow.idleUntil(what = "the filter sheet") { filter.isExpanded() }
        // The option is reached through the generated binding's field of this name, read by
        // boundView.
        boundView(filter, "boundView5").performClick()
        filter.requireView().first<View> { it.id == R.id.accept_filter }.performClick()
        AppFlow.idleUntil(what = "the filtered list") { names(list).sorted() == listOf("Anna Admin", "Igor Inspector") }
        // Markers follow the filter as well: of the two names left in the list, only Igor has a
        // marker.
        AppFlow.idleUntil(what = "the filtered markers") { map.markers().map { it.title } == listOf("Igor Inspector") }
    }

    @Test
    fun aColleaguesCardCallsThemAndOpensTheirTasksToViewOrAssign() {
        val (base, map) = openMap()
        // The phone has a dialer, as a device has.
        shadowOf(RuntimeEnvironment.getApplication().packageManager).addResolveInfoForIntent(
            Intent(Intent.ACTION_DIAL, Uri.parse("tel:79000000003")), ResolveInfo().apply {
                activityInfo = ActivityInfo().apply { packageName = "com.android.dialer"; name = "Dialer" }
            })

        // single fails the test unless exactly one marker carries Walter's name.
        map.tapMarker(map.markers().single { it.title == "Walter Worker" })
        val card = sheet(base, R.id.user_info_sheet).first<RecyclerView>()
        // laidOut runs inside the wait on every pass, so rows bound since the last pass become
        // children before their texts are read.
        AppFlow.idleUntil(what = "Walter's card") { texts(laidOut(card)).containsAll(listOf("Walter Worker", "79000000003")) }

        (holders<SelectedUserInfoViewHolder.PhoneViewHolder>(card).single().binding as ItemSelectedUserInfoPhoneNumberBinding).icCallImageButton.performClick()
        // peek leaves the intent queued, so the next line's nextStartedActivity takes this same
        // dial intent.
        AppFlow.idleUntil(what = "the dialer") { shadowOf(base.requireActivity()).peekNextStartedActivity()?.action == Intent.ACTION_DIAL }
        assertEquals(Uri.parse("tel:79000000003"), shadowOf(base.requireActivity()).nextStartedActivity.data)

        (holders<SelectedUserInfoViewHolder.TasksCountHolder>(card).single().binding as ItemSelectedUserInfoTasksCountBinding).showTasksButton.performClick()
        // The dial intent was already taken off the queue, so this one is the tasks button's.
        val tasks = shadowOf(base.requireActivity()).nextStartedActivity
        assertEquals(TaskListHolderActivity::class.java.name, tasks.component?.className)
        // The list opens filtered on Walter, whose user id 3 is left selected in the drawer.
        assertEquals(setOf(3L), RightFilterDrawer.getSelectedSet("SELECTED_USERS_M"))

        // Assign: the task list opens in its choosing mode, on the tasks of Walter's organisation.
        (holders<SelectedUserInfoViewHolder.TasksCountHolder>(card).single().binding as ItemSelectedUserInfoTasksCountBinding).assignTaskButton.performClick()
        val choose = shadowOf(base.requireActivity()).nextStartedActivity
        assertEquals(TaskListHolderActivity::class.java.name, choose.component?.className)
        assertTrue(choose.getBooleanExtra("CHOOSING_TASK_FOR_ASSIGN", false))
        // Walter's organisation is id 2, the one the next test gives its new task to.
        assertEquals(setOf(2L), RightFilterDrawer.getSelectedSet("SELECTED_ASSIGNED_DEPARTMENTS_M"))
    }

    @Test
    fun aTaskChosenFromTheListOpenedOnAColleaguesCardIsAssignedToThemAtTheServer() {
        val (base, map) = openMap()
        // A new task in work that the dispatcher gave to Walter's organisation, not yet to anyone in it.
        val id = Regex("\"newsId\":(\\d+)").find(AppFlow.serverPost(server, "news", """{"action":"put","values":{"title":"Broken hydrant","news_type_id":1}}"""))!!.groupValues[1]
        // The task goes to organisation 2, Walter's, with no user assigned yet.
        AppFlow.serverPost(server, "news/$id/update", """{"assigned_organization_id":2}""")
        map.tapMarker(map.markers().single { it.title == "Walter Worker" })
        val card = sheet(base, R.id.user_info_sheet).first<RecyclerView>()
        AppFlow.idleUntil(what = "Walter's card") { holders<SelectedUserInfoViewHolder.TasksCountHolder>(laidOut(card)).isNotEmpty() }
        val assign = (holders<SelectedUserInfoViewHolder.TasksCountHolder>(card).single().binding as ItemSelectedUserInfoTasksCountBinding).assignTaskButton
        val main = base.requireActivity()

        // Back from the choosing list without a choice: nothing is assigned.
        assign.performClick()
        // The request intent is kept so the choosing list's result can be handed back to it below.
        val request = shadowOf(main).peekNextStartedActivityForResult().intent
        val leftAlone = AppFlow.startNext(main, TaskListHolderActivity::class.java)
        leftAlone.onBackPressedDispatcher.onBackPressed()
        // The result that the list set on going back is delivered to the map's activity, as the
        // system would deliver it.
        shadowOf(main).receiveResult(request, shadowOf(leftAlone).resultCode, shadowOf(leftAlone).resultIntent)
        // The server still shows no user on the task, so leaving without a choice assigned
        // nothing.
        assertTrue(AppFlow.serverGet(server, "news/$id").contains("\"assigned_to_user\":0"))

        // The tasks of Walter's organisation: the hydrant is chosen and assigned to him.
        assign.performClick()
        val again = shadowOf(main).peekNextStartedActivityForResult().intent
        val choose = AppFlow.startNext(main, TaskListHolderActivity::class.java)
        AppFlow.idleUntil(what = "the tasks to choose from") {
            // Each pass moves the main looper's clock by 20 ms so layout and delayed posts run;
            // until the grid exists the pass answers false.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
            AppFlow.taskTitles(choose.findViewById(R.id.gridView) ?: return@idleUntil false).contains("Broken hydrant")
        }
        val list = choose.findViewById<android.widget.GridView>(R.id.gridView)
        val position = AppFlow.taskTitles(list).indexOf("Broken hydrant")
        // getView builds the row for that position, so the click does not depend on which children
        // are laid out.
        list.performItemClick(list.adapter.getView(position, null, list), position, list.adapter.getItemId(position))
        // Choosing a task finishes the list at once, and its result carries the choice.
        assertTrue(choose.isFinishing)
        shadowOf(main).receiveResult(again, shadowOf(choose).resultCode, shadowOf(choose).resultIntent)
        // Assignment reaches the server asynchronously; 3 is Walter's user id, as in the drawer
        // selection.
        AppFlow.idleUntil(what = "the task assigned at the server") { AppFlow.serverGet(server, "news/$id").contains("\"assigned_to_user\":3") }
    }

    @Test
    fun aFailedRefreshOfTheColleaguesKeepsTheStoredOnes() {
        val (base, map) = openMap()
        val main = base.requireActivity()
        val account = AppAccount.get()
        // Counts of the stored users, tags, user types and departments of the signed-in account.
        fun stored() = listOf(DB.USERS.getEntriesAll(account._Id).size, DB.TAGS.getEntriesAll(account._Id).size,
            DB.USER_TYPES.getEntriesAll(account._Id).size, DB.DEPARTMENTS.getEntriesAll(account._Id).size)
        val before = stored()
        // Every count must be above zero, otherwise the equality at the end would prove nothing;
        // the message shows the counts.
        assertTrue(before.toString(), before.all { it > 0 })
        // A task made for Walter from his card: back on the map, the colleagues are asked for again.
        map.tapMarker(map.markers().single { it.title == "Walter Worker" })
        val card = sheet(base, R.id.user_info_sheet).first<RecyclerView>()
        AppFlow.idleUntil(what = "Walter's card") { holders<SelectedUserInfoViewHolder.TasksCountHolder>(laidOut(card)).isNotEmpty() }
        (holders<SelectedUserInfoViewHolder.TasksCountHolder>(card).single().binding as ItemSelectedUserInfoTasksCountBinding).createTaskButton.performClick()
        val request = shadowOf(main).peekNextStartedActivityForResult().intent
        val task = AppFlow.startNext(main, TaskActivity::class.java)
        AppFlow.sendTitled(task, "Pump check")
        shadowOf(main).receiveResult(request, shadowOf(task).resultCode, shadowOf(task).resultIntent)

        // The server answers the list's style (the answer waits for the main thread, which the test holds), then can
        // no longer be reached when the lists themselves are asked for.
        val queue = Looper.getMainLooper().queue
        // Walks the main looper's pending messages through their private fields, under the queue's
        // lock, looking for a callback from RxAndroid's main-thread scheduler, which is how the
        // style answer waits.
        fun styleAnswered() = synchronized(queue) {
            generateSequence(ReflectionHelpers.getField<Message?>(queue, "mMessages")) { ReflectionHelpers.getField(it, "next") }
                .any { it.callback?.javaClass?.name?.startsWith("io.reactivex.android") == true }
        }
        // Polls every 5 ms and fails the test after 20 s without the style answer.
        val deadline = System.currentTimeMillis() + 20_000
        while (!styleAnswered()) { assertTrue("the style answered", System.currentTimeMillis() < deadline); Thread.sleep(5) }
        // Stopped only after the style has been answered, so that just the requests for the lists
        // fail.
        server.stop()
        // The failure is expected as the message of the latest AlertDialog.
        AppFlow.idleUntil(what = "the failure told") {
            (ShadowDialog.getLatestDialog() as? AlertDialog)?.findViewById<TextView>(android.R.id.message)?.text == main.getString(R.string.loading_users_list_failed)
        }
        // The counts match those taken before, so the failed refresh cleared none of the stored
        // data.
        assertEquals(before, stored())
    }

    @Test
    fun aColleaguesTrackOfTheDayIsDrawnFromTheServersPoints() {
        openTrack()
        // After openTrack the renderer's newest map is the one on the track screen.
        val trackMap = MapsRenderer.lastMap()
        // Walter's two points of that day at the server, in the order he went.
        assertEquals(listOf(LatLng(55.7900, 49.1200), LatLng(55.7905, 49.1221)), trackMap.polylines().single().points)
    }

    @Test
    fun aTimePickerOpenWhileTheTrackScreenIsRecreatedIsClosedAndOpensAgainWorking() {
        val track = openTrack()
        track.findViewById<View>(R.id.time_from_for_track).performClick()
        AppFlow.idleUntil(what = "the time picker") { ShadowDialog.getLatestDialog()?.isShowing == true }

        // Rotated: the recreated picker lacks the listener that takes the chosen time, so it is closed.
        val again = AppFlow.recreate(track)
        // single fails if the recreated activity holds no track list fragment, or more than one.
        val fragment = again.supportFragmentManager.fragments.single { it is MapListFragmentForTrack }
        assertEquals(null, fragment.childFragmentManager.findFragmentByTag("TimeFromPickerDialog"))

        again.findViewById<View>(R.id.time_from_for_track).performClick()
        // The picker opened after recreation sets 10:30, which must reach the time field.
        AppFlow.pickTime(10, 30)
        AppFlow.idleUntil(what = "the chosen time") { again.findViewById<TextView>(R.id.time_from_for_track).text.contains("10:30") }
    }

    // ---- the way to the screen, and what the test reads on it ----

    private fun openTrack(): TrackMapActivity {
        val (base, map) = openMap()
        map.tapMarker(map.markers().single { it.title == "Walter Worker" })
        val card = sheet(base, R.id.user_info_sheet).first<RecyclerView>()
        // Waits for the avatar row, because the track button is in that row.
        AppFlow.idleUntil(what = "Walter's card") { holders<SelectedUserInfoViewHolder.UserInfoAvatarViewHolder>(laidOut(card)).isNotEmpty() }

        (holders<SelectedUserInfoViewHolder.UserInfoAvatarViewHolder>(card).single().binding as ItemSelectedUserInfoAvatarBinding).showTrackFab.performClick()
        // Runs the TrackMapActivity that the button asked for.
        val track = AppFlow.startNext(base.requireActivity(), TrackMapActivity::class.java)
        val trackMap = MapsRenderer.lastMap()
        // The track screen counts as open once any polyline is drawn.
        AppFlow.idleUntil(what = "the track") { trackMap.polylines().isNotEmpty() }
        return track
    }

    private fun openMap(): Pair<BaseMapFragment, RendererMap> {
        val main = AppFlow.signIn(server, "admin", "admin")
        AppFlow.openDrawerItem(main, R.id.navigation_map)
        AppFlow.idleUntil(what = "the map") { MapsRenderer.maps().isNotEmpty() }
        val host = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        // The map is driven through the BaseMapFragment held by the MapFragment in the nav host.
        val base = (host.childFragmentManager.fragments.single { it is MapFragment } as MapFragment).baseMap
        val map = MapsRenderer.lastMap()
        // Exactly two markers are awaited, although the colleagues' list shows four names.
        AppFlow.idleUntil(what = "the colleagues on the map") { map.markers().size == 2 }
        return base to map
    }

    private fun chooseSort(base: BaseMapFragment, label: Int) {
        val usersFragment = base.childFragmentManager.findFragmentById(R.id.users_sheet) as MapUsersFragment
        // The sort choices open from the show_filter view of the users sheet.
        usersFragment.requireView().first<View> { it.id == R.id.show_filter }.performClick()
        AppFlow.idleUntil(what = "the sort dialog") { usersFragment.childFragmentManager.fragments.any { it is UsersSortSelectionDialogFragment } }
        val dialog = usersFragment.childFragmentManager.fragments.single { it is UsersSortSelectionDialogFragment } as DialogFragment
        val variants = laidOut(dialog.requireView().first<RecyclerView>())
        val text = base.getString(label)
        (0 until variants.childCount).map { variants.getChildAt(it) }.single { v -> texts(v).contains(text) }.performClick()
        // Waits for the dialog to go, so the chosen sort has been taken before the caller reads
        // the list.
        AppFlow.idleUntil(what = "the sort dialog closed") { usersFragment.childFragmentManager.fragments.none { it is UsersSortSelectionDialogFragment } }
    }

    private fun names(list: RecyclerView): List<String> =
        (0 until laidOut(list).childCount).mapNotNull { (list.getChildViewHolder(list.getChildAt(it)) as? MapUsersAdapter.UserItemViewHolder)?.binding?.user?.name }

    private fun boundView(fragment: MapUsersFilterFragment, name: String): View {
        // The binding field is declared on the fragment's superclass, so it is looked up there.
        val binding = fragment.javaClass.superclass.getDeclaredField("binding").apply { isAccessible = true }.get(fragment)
        return binding.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(binding) as View
    }

    private inline fun <reified T> holders(list: RecyclerView): List<T> =
        (0 until list.adapter!!.itemCount).mapNotNull { list.findViewHolderForAdapterPosition(it) }.filterIsInstance<T>()

    private fun sheet(base: BaseMapFragment, id: Int): View = base.childFragmentManager.findFragmentById(id)!!.requireView()

    private inline fun <reified T : View> View.first(match: (T) -> Boolean = { true }): T =
        allViews(this).filterIsInstance<T>().first(match)

    /**
     * Pre-order: each group comes before its children, so first returns the outermost match.
     */
    private fun allViews(root: View): List<View> =
        if (root is ViewGroup) listOf(root) + (0 until root.childCount).flatMap { allViews(root.getChildAt(it)) } else listOf(root)

    private fun texts(root: View): List<String> = allViews(root).filterIsInstance<TextView>().map { it.text.toString() }

    /**
     * Measured and laid out exactly at 1080 by 2200 so the RecyclerView binds the rows that fit;
     * unlike the other tests' helper, it does not idle the looper.
     */
    private fun laidOut(list: RecyclerView): RecyclerView {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2200, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 2200)
        return list
    }
}

/*
 * Drives the task card end to end under Robolectric against a stub server. Each test signs in
 * through AppFlow, opens a task from the list or starts a new draft, and works the views as a user
 * would. It then checks what the stub server holds by reading its JSON. A fresh StubServer is
 * started before every test and stopped after it, and the AppAccount singleton is reset between
 * tests. Tests that send a task first take the upload service from AppFlow.uploadService(), then
 * tap send, then run it with AppFlow.runUpload. The private helpers at the end find a field's
 * block by its header text and search view trees depth first.
 */
package ru.gs.sscclient.activities.task

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import ru.gs.sscclient.AppFlow
import ru.gs.sscclient.R
import ru.gs.sscclient.fragments.tasks.choosetypenews.SingleChooseTypeNewsActivity
import ru.gs.sscclient.mymodels.AppAccount
import ru.gs.sscclient.ui.layerobjectdetails.ObjectCard
import ru.gs.sscclient.ui.task.chooseserviceobject.ChooseServiceObjectActivity
import ru.gs.sscclient.ui.MainActivity
import stubserver.StubServer
import timber.log.Timber

/**
 * A task opened from the task list shows the server's fields and takes an edit that the
 * upload queue brings to the server, and the list reloads on the card's answer; a new draft from
 * the list's button is created on the server.
 */
@RunWith(RobolectricTestRunner::class)
class TaskCardTest {

    /**
     * Assigned in setUp before every test and stopped in tearDown; being lateinit, it must not be
     * read before setUp has run.
     */
    private lateinit var server: StubServer

    @Before
    fun setUp() {
        // Each test gets its own server instance from AppFlow.
        server = AppFlow.startServer()
    }

    @After
    fun tearDown() {
        server.stop()
        // Clears the signed-in account singleton so the next test does not start with this test's
        // account.
        AppAccount.resetSingleton()
    }

    @Test
    fun taskOpenedFromTheListShowsServerFieldsAndItsEditReachesTheServer() {
        // signIn returns the main screen with the task list; openTask opens the task with the
        // given id from that list and returns its TaskActivity.
        val main = AppFlow.signIn(server, "admin", "admin")
        val task = AppFlow.openTask(main, 101)

        // The first EditText found depth first in the main container is the title field.
        val title = findView(task.findViewById(R.id.ll_main_container), EditText::class.java)!!
        assertEquals("Pothole on Main street", title.text.toString())
        var custom: EditText? = null
        // The custom fields may be added after the main fields, so the test polls until
        // dynamical_fields holds an EditText instead of reading it at once.
        AppFlow.idleUntil(what = "the custom field") {
            custom = findView(task.findViewById(R.id.dynamical_fields), EditText::class.java); custom != null
        }
        assertEquals("Near house 12", custom!!.text.toString())
        // spinnerText finds the field by its header text, then reads the selected entry shown in
        // that field's spinner.
        assertEquals("Roads", spinnerText(task, R.string.news_category))
        assertEquals("Walter Worker", task.findViewById<android.widget.TextView>(R.id.author).text.toString())

        // Sending an unchanged task is refused with a hint; the card stays open.
        clickSend(task)
        // The refusal is checked through the latest toast's text, and the card must not be
        // finishing.
        assertEquals(task.getString(R.string.no_changes_to_send), ShadowToast.getTextOfLatestToast())
        assertFalse(task.isFinishing)

        title.setText("Pothole on Main street, fenced")
        // The upload service is taken before the send tap and run only after the card has closed;
        // the server check then waits until the upload has delivered the edit.
        val upload = AppFlow.uploadService()
        clickSend(task)
        assertTrue(task.isFinishing)
        AppFlow.runUpload(upload)
        // serverTask returns the task's raw JSON text, so a substring check is enough to find the
        // new title.
        AppFlow.idleUntil(what = "the edit at the server") { serverTask(101).contains("Pothole on Main street, fenced") }
    }

    @Test
    fun editMadeBeforeARotationIsShownAfterItAndReachesTheServer() {
        val main = AppFlow.signIn(server, "admin", "admin")
        val task = AppFlow.openTask(main, 101)
        findView(task.findViewById(R.id.ll_main_container), EditText::class.java)!!.setText("Pothole on Main street, fenced")

        // Turned, the card shows its fields again with the edit on them, and sends it.
        val rotated = loaded(AppFlow.recreate(task))
        // Views of the old instance belong to the destroyed activity, so the title field is looked
        // up again on the rotated one.
        var title: EditText? = null
        AppFlow.idleUntil(what = "the title on the turned card") {
            title = findView(rotated.findViewById(R.id.ll_main_container), EditText::class.java); title != null
        }
        assertEquals("Pothole on Main street, fenced", title!!.text.toString())
        assertEquals("Roads", spinnerText(rotated, R.string.news_category))
        val upload = AppFlow.uploadService()
        clickSend(rotated)
        assertTrue(rotated.isFinishing)
        AppFlow.runUpload(upload)
        AppFlow.idleUntil(what = "the edit at the server") { serverTask(101).contains("Pothole on Main street, fenced") }
    }

    @Test
    fun listReloadsOnTheCardsAnswerAndMarksTheSentTask() {
        val main = AppFlow.signIn(server, "admin", "admin")
        val task = AppFlow.openTask(main, 102)
        findView(task.findViewById(R.id.ll_main_container), EditText::class.java)!!.setText("Street lamp is off again")
        clickSend(task)
        // The list takes the card's answer, reloads, and marks the task's row: its change waits to be uploaded.
        shadowOf(main).receiveResult(task.intent, shadowOf(task).resultCode, shadowOf(task).resultIntent)
        val grid = AppFlow.taskGrid(main)
        AppFlow.idleUntil(what = "the sent task's row marked") {
            // Each poll moves the main looper's clock on by 20 ms, so delayed posts and the reload
            // can run between checks.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
            // The grid's adapter wraps an inner adapter, and the inner one holds the row items
            // with their news ids.
            val rows = (grid.adapter as ru.gs.sscclient.fragments.tasks.NewsAdapterWrapper).adapter
            // Position of the row for task 102; null while the reloaded list does not yet contain
            // it.
            val row = (0 until rows.count).firstOrNull { rows.getItem(it).shortNewsExt.newsId == 102 }
            // The row view is built through the wrapper adapter, so the update marker is read as
            // the grid would show it.
            row != null && grid.adapter.getView(row, null, grid).findViewById<android.widget.TextView>(R.id.update_exist)
                .text == task.getString(R.string.exists_update)
        }
    }

    @Test
    fun newDraftFromTheListButtonIsCreatedOnTheServer() {
        val main = AppFlow.signIn(server, "admin", "admin")
        // The floating create button starts a new TaskActivity, and startNext picks up that
        // started activity.
        main.findViewById<View>(R.id.create_floating_bt).performClick()
        val draft = loaded(AppFlow.startNext(main, TaskActivity::class.java))
        // A draft's screen title is the draft string, and its category spinner starts on Roads.
        assertEquals(draft.getString(R.string.draft), draft.title.toString())
        assertEquals("Roads", spinnerText(draft, R.string.news_category))

        val texts = draft.findViewById<ViewGroup>(R.id.ll_main_container)
        findView(texts, EditText::class.java)!!.setText("Broken bench in the park")
        // The predicate skips the title field, which now has text, so this returns the next
        // EditText that is still empty. That field is the one whose value the server stores as
        // "text".
        findView(texts, EditText::class.java) { it.text.isEmpty() }!!.setText("The seat boards are missing.")
        val upload = AppFlow.uploadService()
        // Leaving with unsent changes is not taken as dropping them: the card asks first.
        draft.onBackPressed()
        // Back with unsent changes shows an AlertDialog instead of finishing; only its positive
        // button lets the card close.
        val ask = org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        assertFalse(draft.isFinishing)
        ask.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        // Runs the work posted by the button tap, after which the draft is finishing.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(draft.isFinishing)
        AppFlow.runUpload(upload)

        AppFlow.idleUntil(what = "the new task at the server") { serverList().contains("Broken bench in the park") }
        // createdAtServer picks the entry with this title from the server's news list; first()
        // throws if no entry matches.
        val created = createdAtServer("Broken bench in the park")
        assertEquals("The seat boards are missing.", created.getString("text"))
        assertEquals(1, created.getInt("category_id"))
        assertEquals(1, created.getInt("user_id"))
    }

    @Test
    fun commentAddedOnTheCardIsSentAndShown() {
        // Signed in as the worker account rather than admin.
        val main = AppFlow.signIn(server, "worker", "worker")
        val task = AppFlow.openTask(main, 101)
        val comments = task.findViewById<ViewGroup>(R.id.comments_container)
        // The count before sending, so the wait below expects exactly one more comment view.
        val before = comments.childCount

        // The first child of the comments block holds the send_comment button, which is looked up
        // among that group's direct children only.
        val block = task.findViewById<ViewGroup>(R.id.ll_comments_container).getChildAt(0) as ViewGroup
        (0 until block.childCount).map { block.getChildAt(it) }.first { it.id == R.id.send_comment }.performClick()
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        // The comment input is the first EditText inside the dialog's window.
        val input = findView(dialog.window!!.decorView, EditText::class.java)!!
        // An empty comment is not sent: the field says it must not be empty.
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        assertEquals(task.getString(R.string.field_mustnot_be_empty), input.error?.toString())
        assertTrue(dialog.isShowing)

        input.setText("Fence put up, waiting for the asphalt")
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        // The new comment is shown once the comments container has gained one child.
        AppFlow.idleUntil(what = "the comment on the card") { comments.childCount == before + 1 }
        val shown = findView(comments, android.widget.TextView::class.java) {
            it.id == R.id.comment_text && it.text.contains("Fence put up, waiting for the asphalt")
        }
        assertNotNull(shown)
        // The comment is checked at the server without running the upload service, so its sending
        // is not part of the upload queue in this flow.
        assertTrue(AppFlow.serverGet(server, "news/101/comments").contains("Fence put up, waiting for the asphalt"))
    }

    @Test
    fun statusAndStageSetOnTheCardReachTheServerAndTheClosedTaskLocksThem() {
        val main = AppFlow.signIn(server, "admin", "admin")
        val task = AppFlow.openTask(main, 101)
        // Status and stage fields are found by their header strings; stage uses
        // R.string.news_stadia.
        assertEquals("New", spinnerText(task, R.string.news_status))
        select(task, R.string.news_status, "Done")
        select(task, R.string.news_stadia, task.getString(R.string.completed))
        val upload = AppFlow.uploadService()
        clickSend(task)
        AppFlow.runUpload(upload)
        // In the server's JSON the task's fields sit under news_data, and the wait polls until its
        // assigned_status reads 3.
        AppFlow.idleUntil(what = "the status at the server") { org.json.JSONObject(serverTask(101)).getJSONObject("news_data").getInt("assigned_status") == 3 }
        assertEquals(2, org.json.JSONObject(serverTask(101)).getJSONObject("news_data").getInt("confirmed"))

        // Reopened (as the list opened it), the closed task keeps status and stage locked (the server
        // allows them only while a task is not closed); tapping the lock tells why instead of changing anything.
        val again = loaded(Robolectric.buildActivity(TaskActivity::class.java, task.intent).setup().get())
        assertEquals("Done", spinnerText(again, R.string.news_status))
        // spinner() finds the Spinner in the block that holds this header.
        val status = spinner(header(again, R.string.news_status))
        assertFalse(status.isEnabled)
        // The lock icon sits in the same parent block as the header.
        val lock = (header(again, R.string.news_status).parent as ViewGroup).findViewById<View>(R.id.lock)
        assertEquals(View.VISIBLE, lock.visibility)
        // Tapping the lock opens an explanatory dialog while the spinner stays disabled.
        lock.performClick()
        val why = org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        assertTrue(why.isShowing)
    }

    @Test
    fun ratingGivenFromTheCardIsSavedAtTheServer() {
        val main = AppFlow.signIn(server, "admin", "admin")
        val task = AppFlow.openTask(main, 102)
        val faces = task.findViewById<ru.gs.sscclient.rating.emotionalRating.EmotionalRatingBar>(R.id.emotional_rating_bar)
        // The rating block is ready once sub_title reads the set-rating prompt, meaning no rating
        // is given yet.
        AppFlow.idleUntil(what = "the rating block") {
            task.findViewById<android.widget.TextView>(R.id.sub_title)?.text == task.getString(R.string.set_rating)
        }
        // Tapping the bar on the card opens RatingActivity, which startNext returns.
        faces.performClick()
        val rating = AppFlow.startNext(task, ru.gs.sscclient.rating.RatingActivity::class.java)
        // The first Button in the rating window is the send button.
        val send = findView(rating.window.decorView, android.widget.Button::class.java)!!
        // Nothing chosen yet: there is nothing to send.
        assertFalse(send.isEnabled)
        val chooser = findView(rating.window.decorView, ru.gs.sscclient.rating.emotionalRating.EmotionalRatingBar::class.java)!!
        // Child index 3 is the fourth face, and the server later stores it as rating 4.
        chooser.getChildAt(3).performClick()
        findView(rating.window.decorView, EditText::class.java)!!.setText("Quick and tidy")
        assertTrue(send.isEnabled)
        send.performClick()
        // The rating screen finishes after sending; the server's saved rating is read directly
        // afterwards.
        AppFlow.idleUntil(what = "the rating screen to close") { rating.isFinishing }

        // Reads the saved rating for task 102 as a JSON object.
        val saved = org.json.JSONObject(AppFlow.serverGet(server, "news/102/rating"))
        assertEquals(4, saved.getInt("rating"))
        assertEquals("Quick and tidy", saved.getString("comment"))
        // Back on the card the rating is shown and can be changed.
        shadowOf(task).receiveResult(shadowOf(task).nextStartedActivityForResult?.intent ?: android.content.Intent(task, ru.gs.sscclient.rating.RatingActivity::class.java),
            shadowOf(rating).resultCode, shadowOf(rating).resultIntent)
        // If no start-for-result was recorded, a plain intent for RatingActivity is passed
        // instead. After the result is handed back, the card's own bar shows 4 and the sub-title
        // offers to change the rating.
        assertEquals(4, faces.emotion)
        assertEquals(task.getString(R.string.change_rating), task.findViewById<android.widget.TextView>(R.id.sub_title).text.toString())
    }

    @Test
    fun serverWebFormOpensForTheTaskAndClosesFromThePage() {
        val main = AppFlow.signIn(server, "admin", "admin")
        val task = AppFlow.openTask(main, 101)
        // The from_gallery button opens a menu dialog of actions; the invoice entry is found by
        // its text.
        task.findViewById<View>(R.id.from_gallery).performClick()
        val menu = org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        val items = menu.listView
        // Position of the list entry whose first TextView reads the invoice string; first() throws
        // if there is none.
        val position = (0 until items.adapter.count).first {
            findView(items.adapter.getView(it, null, items), android.widget.TextView::class.java)?.text == task.getString(R.string.invoice)
        }
        // performItemClick with the entry's view, position and id acts as a tap on that row.
        items.performItemClick(items.adapter.getView(position, null, items), position, items.adapter.getItemId(position))
        val web = AppFlow.startNext(task, ru.gs.sscclient.activities.task.webwindow.WebActivity::class.java)

        val page = shadowOf(web.findViewById<android.webkit.WebView>(R.id.webview))
        val url = page.lastLoadedUrl
        // The URL loaded in the WebView must name the task and carry the account token; on failure
        // the URL is the assertion message.
        assertTrue(url, url.contains("taskform/101") && url.contains(AppAccount.get().token))
        // Fetches the page over HTTP from the stub server to check that it shows the task's title.
        assertTrue(java.net.URL(url).readText().contains("Pothole on Main street"))
        // The page's Done button calls the app's bridge, which closes the window with a result.
        val bridge = page.getJavascriptInterface("nativeInterface") as ru.gs.sscclient.activities.task.webwindow.WebActivity.JavaScriptBridge
        // Calling close() as the page would finishes the window with RESULT_OK.
        bridge.close()
        assertTrue(web.isFinishing)
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(web).resultCode)
    }

    @Test
    fun contractPickedForANewTaskIsLinkedAtTheServer() {
        val main = AppFlow.signIn(server, "admin", "admin")
        main.findViewById<View>(R.id.create_floating_bt).performClick()
        val draft = loaded(AppFlow.startNext(main, TaskActivity::class.java))
        findView(draft.findViewById(R.id.ll_main_container), EditText::class.java)!!.setText("Resurface the crossing")

        // The header's parent is the contract field's block.
        val contractField = header(draft, R.string.title_contract).parent as ViewGroup
        // The first ConstraintLayout in that block is the tappable area that opens
        // ChooseContractActivity.
        findView(contractField, androidx.constraintlayout.widget.ConstraintLayout::class.java)!!.performClick()
        val picker = AppFlow.startNext(draft, ru.gs.sscclient.ui.task.choosecontract.ChooseContractActivity::class.java)
        val list = picker.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_view_contracts)
        // A search that matches nothing leaves the list empty; the user clears it and finds the contract.
        val search = picker.findViewById<androidx.appcompat.widget.SearchView>(R.id.search_view)
        // A query that matches nothing must show the empty view and leave the adapter with no
        // items.
        search.setQuery("Snow clearing", false)
        AppFlow.idleUntil(what = "no contract for the search") {
            picker.findViewById<View>(R.id.empty).visibility == View.VISIBLE && list.adapter!!.itemCount == 0
        }
        search.setQuery("Road", false)
        // A RecyclerView creates row views only during layout, so the list is measured and laid
        // out before its children are counted.
        AppFlow.idleUntil(what = "the contract in the list") { layOut(list); list.childCount == 1 }
        list.getChildAt(0).performClick()
        AppFlow.idleUntil(what = "the picker to close") { picker.isFinishing }
        shadowOf(draft).receiveResult(shadowOf(draft).nextStartedActivityForResult?.intent
            ?: android.content.Intent(draft, ru.gs.sscclient.ui.task.choosecontract.ChooseContractActivity::class.java),
            shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        // The picked contract's name appears as a TextView inside the contract block.
        AppFlow.idleUntil(what = "the contract on the card") {
            findView(contractField, android.widget.TextView::class.java) { it.text == "Road maintenance 2024" } != null
        }

        val upload = AppFlow.uploadService()
        clickSend(draft)
        AppFlow.runUpload(upload)
        AppFlow.idleUntil(what = "the new task at the server") { serverList().contains("Resurface the crossing") }
        val created = createdAtServer("Resurface the crossing")
        // The server stores the linked contract as a nested object with its id.
        assertEquals(1, created.getJSONObject("contract").getInt("id"))
    }

    @Test
    fun objectChosenOnADraftFromAnObjectCardOutlivesARotation() {
        // Opens the service-objects list and then the Pump station row's object card.
        val card = ObjectCard.openRow(ObjectCard.openServiceObjects(server), "Pump station")
        // Sends the card's page message for its createTask button, as a tap in the page would.
        ObjectCard.tapInPage(card, """{"method":"buttonPressed","name":"createTask"}""")
        val draft = loaded(AppFlow.startNext(card, TaskActivity::class.java))
        // The draft made from the object card starts with that object already set.
        AppFlow.idleUntil(what = "the card's object on the draft") { AppFlow.shownTexts(draft).contains("Service objects: Pump station") }
        findView(draft.findViewById(R.id.ll_main_container), EditText::class.java)!!.setText("Transformer hums")

        // The user picks another object instead, turns the phone and sends: the task carries the choice.
        AppFlow.clickOnText(draft, "Service objects: Pump station")
        val picker = AppFlow.startNext(draft, ChooseServiceObjectActivity::class.java)
        AppFlow.clickOnText(picker, "Transformer")
        AppFlow.idleUntil(what = "the picker to close") { picker.isFinishing }
        shadowOf(draft).receiveResult(shadowOf(draft).nextStartedActivityForResult?.intent
            ?: android.content.Intent(draft, ChooseServiceObjectActivity::class.java), shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        AppFlow.idleUntil(what = "the chosen object on the draft") { AppFlow.shownTexts(draft).contains("Service objects: Transformer") }
        // The rotation comes after the new choice and before sending, so the send must use the
        // choice that survived recreation.
        val rotated = loaded(AppFlow.recreate(draft))
        val upload = AppFlow.uploadService()
        clickSend(rotated)
        AppFlow.runUpload(upload)
        AppFlow.idleUntil(what = "the new task at the server") { serverList().contains("Transformer hums") }
        val created = createdAtServer("Transformer hums")
        // The server records the chosen object as service_object_id.
        assertEquals(2, created.getInt("service_object_id"))
    }

    @Test
    fun typeTappedInThePickerIsReportedWithItsRow() {
        val main = AppFlow.signIn(server, "admin", "admin")
        main.findViewById<View>(R.id.create_floating_bt).performClick()
        val draft = loaded(AppFlow.startNext(main, TaskActivity::class.java))
        // The picker's check listener writes what it gets to the log.
        val checks = mutableListOf<String>()
        val log = object : Timber.Tree() {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
                if (tag == "onChildCheckChanged") checks += message
            }
        }
        // Timber keeps planted trees globally, so the tree is uprooted in finally and does not
        // reach later tests even if an assertion fails.
        Timber.plant(log)
        try {
            AppFlow.clickOnText(draft, "Pothole")
            val picker = AppFlow.startNext(draft, SingleChooseTypeNewsActivity::class.java)
            // The single logged check must report position 0, because the hidden first group
            // header puts this type on the list's first row.
            AppFlow.clickOnText(picker, "Overflowing bin")
            // The untitled first group's header is not shown: the type is the list's first row.
            assertEquals(listOf("check=true, pos=0"), checks)
        } finally {
            Timber.uproot(log)
        }
    }

    // ---- the user's way through the screens ----

    private fun loaded(task: TaskActivity): TaskActivity {
        // The card has loaded once its progress view is GONE; the same activity is returned so
        // calls can be chained.
        AppFlow.idleUntil(what = "the task card loaded") { task.findViewById<View>(R.id.progress).visibility == View.GONE }
        return task
    }

    private fun clickSend(task: TaskActivity) {
        // The first ActionMenuItemView in the toolbar is the send action. Idling after the click
        // runs its posted work, so the toast or finishing state can be checked right away.
        findView(task.findViewById(R.id.toolbar), ActionMenuItemView::class.java)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Field blocks are found by header text because the header TextViews share one id. The !!
     * throws if no header matches.
     */
    private fun header(task: TaskActivity, nameRes: Int): View =
        findView(task.findViewById(R.id.task_content), android.widget.TextView::class.java) {
            it.id == R.id.header && it.text == task.getString(nameRes)
        }!!

    /** Picks [value] in the spinner of the field named [nameRes], as a tap on the list entry does. */
    private fun select(task: TaskActivity, nameRes: Int, value: String) {
        // Position of the adapter entry whose first TextView equals value; first() throws if no
        // entry matches.
        val spinner = spinner(header(task, nameRes))
        val position = (0 until spinner.adapter.count).first {
            val item = spinner.adapter.getView(it, null, spinner)
            findView(item, android.widget.TextView::class.java)?.text?.toString() == value
        }
        spinner.setSelection(position)
        // A layout pass plus idling lets the spinner apply the new selection and report it.
        layOut(spinner)
    }

    private fun spinnerText(task: TaskActivity, nameRes: Int): String? {
        val header = header(task, nameRes)
        // The first TextView inside the spinner is the selected entry's view; the result is null
        // if the spinner shows none.
        return findView(spinner(header), android.widget.TextView::class.java)?.text?.toString()
    }

    /** The spinner of the field block whose header is [header]. */
    private fun spinner(header: View): Spinner = findView(header.parent as ViewGroup, Spinner::class.java)!!

    /**
     * The server's news list as raw JSON text, read with the stub server's GET.
     */
    private fun serverList(): String = AppFlow.serverGet(server, "news")

    /** The task with this title, as the server holds it. */
    private fun createdAtServer(title: String): org.json.JSONObject = org.json.JSONObject(serverList()).getJSONArray("news").let { list ->
        (0 until list.length()).map { list.getJSONObject(it) }.first { it.getString("title") == title }
    }

    /**
     * One task's JSON from the server, as text.
     */
    private fun serverTask(id: Int): String = AppFlow.serverGet(server, "news/$id")

    /**
     * Measures the view at exactly 1080 by 1800, lays it out in that box, then idles the looper so
     * posted layout work runs.
     */
    private fun layOut(view: View) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1080, 1800)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Prints the view tree, indenting two spaces per depth and adding each view's resource name,
     * its text for TextViews, and any hidden or disabled flags.
     */
    fun dump(v: View, depth: Int = 0) {
        // Ids of 0 or below, which includes View.NO_ID, print no name, and a failed name lookup
        // prints "?".
        val id = if (v.id > 0) try { v.resources.getResourceEntryName(v.id) } catch (e: Exception) { "?" } else ""
        val txt = if (v is android.widget.TextView) " '" + v.text + "'" else ""
        println("  ".repeat(depth) + v.javaClass.simpleName + " " + id + txt + (if (v.visibility != View.VISIBLE) " [hidden]" else "") + (if (!v.isEnabled) " [disabled]" else ""))
        if (v is ViewGroup) for (i in 0 until v.childCount) dump(v.getChildAt(i), depth + 1)
    }

    /**
     * Depth-first, pre-order search. The root is tested before its children, and the first view of
     * class cls that passes match is returned, or null if none does.
     */
    private fun <T : View> findView(root: View, cls: Class<T>, match: (T) -> Boolean = { true }): T? {
        if (cls.isInstance(root) && match(cls.cast(root)!!)) return cls.cast(root)
        if (root is ViewGroup) for (i in 0 until root.childCount) findView(root.getChildAt(i), cls, match)?.let { return it }
        return null
    }
}

package ru.gs.sscclient.service

import android.os.Looper
import androidx.lifecycle.LiveData
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.gs.sscclient.activities.task.data.EditableTask
import ru.gs.sscclient.activities.task.data.models.IdValueLogo
import ru.gs.sscclient.db.DB
import ru.gs.sscclient.domain.auth.AuthenticateUseCase
import ru.gs.sscclient.domain.logout.LogOutUseCase
import ru.gs.sscclient.jext.multi.UploadTaskWorkInfo
import ru.gs.sscclient.jext.multi.lazy.LazyShortNewsExtList
import ru.gs.sscclient.mymodels.AppAccount
import ru.gs.sscclient.ui.base.auth.AccountInteractDelegateImpl
import ru.gs.sscclient.ui.signin.authwithpassword.AuthWithPasswordViewModel
import ru.gs.sscclient.ui.tasks.TaskDataType
import stubserver.StubServer

/**
 * J20/J21 with J35 and J17 against the server stand-in: a new draft (title, type, category) put in
 * the upload queue is created on the server by the upload service, its queue entry ends SUCCEEDED,
 * and the task list read from the server then holds it.
 */
@RunWith(RobolectricTestRunner::class)
class UploadTasksServiceTest {

    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = StubServer.start(0)
        val signIn = AuthWithPasswordViewModel(
            AccountInteractDelegateImpl(AuthenticateUseCase(Dispatchers.IO), LogOutUseCase(Dispatchers.IO))
        )
        signIn.authDone.observeForever { }
        signIn.onEnterBtnClicked(server.baseUrl(), "worker", "worker")
        awaitValue(signIn.authDone)
    }

    @After
    fun tearDown() {
        server.stop()
        AppAccount.resetSingleton()
    }

    @Test
    fun queuedDraftIsCreatedOnServerAndThenListed() {
        val draft = EditableTask(0, 0)
        draft.loadGeneralData(false)
        draft.setTitle("Broken bench")
        draft.setType(IdValueLogo(1, "Pothole", null))
        draft.setCategory(IdValueLogo(1, "Roads", null))
        draft.saveToDb()
        val accountId = AppAccount.get().get_Id()
        UploadTaskWorkInfo(draft.get_Id(), true, UploadTaskWorkInfo.State.ENQUEUED).saveToDb()

        val service = Robolectric.buildService(UploadTasksService::class.java).create().get()
        service.onStartCommand(null, 0, 1)

        var state: UploadTaskWorkInfo.State? = null
        val deadline = System.currentTimeMillis() + 15_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            state = DB.TASKS_UPLOAD_WORKS.getUploadWorkById(accountId, draft.get_Id(), true)?.state
            if (state == UploadTaskWorkInfo.State.SUCCEEDED || state == UploadTaskWorkInfo.State.FAILED) break
            Thread.sleep(50)
        }
        assertEquals(UploadTaskWorkInfo.State.SUCCEEDED, state)

        val list = LazyShortNewsExtList(TaskDataType.ALL_TASKS)
        list.getNextNews()
        assertTrue(list.lastDownloadedItems.any { it.title == "Broken bench" })
    }

    private fun <T> awaitValue(live: LiveData<T>, accept: (T) -> Boolean = { true }): T {
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            val value = live.value
            if (value != null && accept(value)) return value
            Thread.sleep(20)
        }
        throw AssertionError("no value in time: ${live.value}")
    }
}

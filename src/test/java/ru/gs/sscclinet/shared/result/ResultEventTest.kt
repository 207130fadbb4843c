/*
 * Checks the Event and EventObserver pair over a MutableLiveData, and the data and successOr of
 * the Result states, on a bare Application. Before each test, a TaskExecutor is swapped in that
 * runs everything at once on the calling thread and claims to be the main thread. That lets
 * setValue and observeForever work from the test thread and deliver synchronously. After each test
 * the executor is cleared.
 */
package ru.gs.sscclinet.shared.result

import android.app.Application
import androidx.arch.core.executor.ArchTaskExecutor
import androidx.arch.core.executor.TaskExecutor
import androidx.lifecycle.MutableLiveData
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ResultEventTest {

    @Before
    fun runLiveDataInline() {
        ArchTaskExecutor.getInstance().setDelegate(object : TaskExecutor() {
            override fun executeOnDiskIO(runnable: Runnable) = runnable.run()
            override fun postToMainThread(runnable: Runnable) = runnable.run()
            override fun isMainThread() = true
        })
    }

    @After
    fun reset() {
        ArchTaskExecutor.getInstance().setDelegate(null)
    }

    /** An event reaches an EventObserver once, however often the LiveData is observed again. */
    @Test
    fun eventIsHandledOnlyOnce() {
        val liveData = MutableLiveData<Event<String>>()
        val received = mutableListOf<String>()
        val first = EventObserver<String> { received += it }
        liveData.observeForever(first)
        // Set after the first observer is attached, so it is delivered to that observer at once
        // and marked handled before the second one arrives.
        liveData.value = Event("open")
        // a second observer (e.g. after a configuration change) sees the same, handled event
        liveData.observeForever(EventObserver { received += "again:$it" })

        assertEquals(listOf("open"), received)
        assertEquals("open", liveData.value!!.peekContent())
        assertNull(liveData.value!!.getContentIfNotHandled())
    }

    /** Only a success yields data; an error or loading falls back. */
    @Test
    fun dataAndSuccessOrFollowTheState() {
        val ok: Result<Int> = Result.Success(7)
        val failed: Result<Int> = Result.Error(IllegalStateException("no network"))

        assertEquals(7, ok.successOr(0))
        assertEquals(0, failed.successOr(0))
        assertEquals(0, Result.Loading.successOr(0))
        assertNull(failed.data)
        assertEquals(7, ok.getData())
    }
}

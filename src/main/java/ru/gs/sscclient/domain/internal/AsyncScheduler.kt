package ru.gs.sscclient.domain.internal

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * Runs tasks on a fixed pool of background threads and posts results to the main thread.
 */
internal object AsyncScheduler : Scheduler {

    private val executor: Executor = Executors.newFixedThreadPool(4)
    private val mainHandler = Handler(Looper.getMainLooper())

    override fun execute(task: Runnable) {
        executor.execute(task)
    }

    override fun postToMainThread(task: Runnable) {
        mainHandler.post(task)
    }

    override fun postDelayedToMainThread(delay: Long, task: Runnable) {
        mainHandler.postDelayed(task, delay)
    }
}

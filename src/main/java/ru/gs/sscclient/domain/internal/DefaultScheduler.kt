/*
 * A process-wide Scheduler that forwards every call to a replaceable delegate, which is
 * AsyncScheduler by default; setDelegate(null) restores that default.
 */
package ru.gs.sscclient.domain.internal

object DefaultScheduler : Scheduler {
    private var delegate: Scheduler = AsyncScheduler

    fun setDelegate(newDelegate: Scheduler?) {
        this.delegate = newDelegate ?: AsyncScheduler
    }

    override fun execute(task: Runnable) {
        delegate.execute(task)
    }

    override fun postToMainThread(task: Runnable) {
        delegate.postToMainThread(task)
    }

    override fun postDelayedToMainThread(delay: Long, task: Runnable) {
        delegate.postDelayedToMainThread(delay, task)
    }
}

package ru.gs.sscclient.domain.internal

/**
 * Interface for scheduling jobs, generally it is used to schedule jobs on background threads and
 * deliver the results on the main thread.
 */
interface Scheduler {
    fun execute(task: Runnable)
    fun postToMainThread(task: Runnable)
    /**
     * delay is passed through unchanged; its unit is left to the implementation.
     */
    fun postDelayedToMainThread(delay: Long, task: Runnable)
}

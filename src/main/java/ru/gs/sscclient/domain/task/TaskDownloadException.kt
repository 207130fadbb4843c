package ru.gs.sscclient.domain.task

/**
 * Some stages of a task download failed; [errors] holds each failure in stage order.
 */
class TaskDownloadException(val errors: List<Throwable>) :
    Exception("Task download finished with ${errors.size} error(s)", errors.firstOrNull())

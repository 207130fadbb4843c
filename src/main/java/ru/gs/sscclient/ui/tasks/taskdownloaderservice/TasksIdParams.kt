/*
 * Holds the task ids parsed from the download response, in response order.
 */
package ru.gs.sscclient.ui.tasks.taskdownloaderservice

data class TasksIdParams(val list: List<Int>)

/*
 * Holds the task id and the user id for one assignment request.
 */
package ru.gs.sscclient.domain.map.usersinfo

data class ToAssignTaskToUser(val taskId:Int, val userId:Int)

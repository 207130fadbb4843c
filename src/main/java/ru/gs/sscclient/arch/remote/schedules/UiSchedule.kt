/*
 * Schedule model where every field has a default, so an instance can be built empty and filled in
 * later through its var fields.
 */
package ru.gs.sscclient.arch.remote.schedules

import java.io.Serializable

/**
 * Java serialization of an instance also needs any held Organization, Time and User values to be
 * serializable.
 */
data class UiSchedule(
    val filteredTemplateCount: Int = 0,
    val id: Long = 0,
    var on: Boolean = false,
    var organization: Organization? = null,
    val restrictedAccess: Boolean = false,
    var times: List<Time> = arrayListOf(),
    val title: String? = "",
    val totalTemplateCount: Int = 0,
    val user: User? = null,
    val workTime: Long? = 0,
    var templates: List<Long> = arrayListOf(),
    val dates: List<Long> = arrayListOf()
): Serializable

/*
 * Carries a schedule id with its work time; Gson writes the time under the key worktime.
 */
package ru.gs.sscclient.arch.remote.schedules

import com.google.gson.annotations.SerializedName

data class WorkTimeUpdatePackage (
        val scheduleId: Long,
        @SerializedName("worktime")
        var workTime: Long?
)

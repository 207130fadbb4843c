/*
 * Holds the SingleSchedule read from the JSON key "schedule".
 */
package ru.gs.sscclient.arch.remote.schedules

import com.google.gson.annotations.SerializedName

class ScheduleResponse(@SerializedName("schedule") val schedule: SingleSchedule)

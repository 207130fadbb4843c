/*
 * Holds one iOS monitoring configuration read from JSON by Gson. Each @SerializedName key maps a
 * JSON field to the property of the same name. The activity-type and module entries nest as
 * objects of their own types.
 */
package ru.gs.sscclient.arch.remote.flexible.monitoring

import com.google.gson.annotations.SerializedName
import ru.gs.sscclient.arch.remote.flexible.ActivityTypeFast
import ru.gs.sscclient.arch.remote.flexible.ActivityTypeSlow
import ru.gs.sscclient.arch.remote.flexible.Modules

/**
 * Every property is nullable and has no default, so a key missing from the JSON leaves that
 * property null and each reader must check it before use.
 */
data class IOS(
    @SerializedName("activityTypeFast")
    val activityTypeFast: ActivityTypeFast?,
    @SerializedName("activityTypeSlow")
    val activityTypeSlow: ActivityTypeSlow?,
    @SerializedName("automapDaemonHost")
    val automapDaemonHost: String?,
    @SerializedName("automapDaemonPort")
    val automapDaemonPort: Int?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("id")
    val id: Int?,
    @SerializedName("isDefault")
    val isDefault: Boolean?,
    @SerializedName("maxAccuracyError")
    val maxAccuracyError: Int?,
    @SerializedName("modules")
    val modules: Modules?,
    @SerializedName("still2sleepThreshold")
    val still2sleepThreshold: Int?,
    @SerializedName("timerSendingFrequency")
    val timerSendingFrequency: Int?,
    @SerializedName("title")
    val title: String?
)

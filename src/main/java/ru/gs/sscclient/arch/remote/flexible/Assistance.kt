/*
 * Groups the auto_assign and auto_close sections. Each one is null if its JSON key is missing.
 */
package ru.gs.sscclient.arch.remote.flexible

import com.google.gson.annotations.SerializedName

data class Assistance(
    @SerializedName("auto_assign")
    val autoAssign: AutoAssign?,
    @SerializedName("auto_close")
    val autoClose: AutoClose?
)

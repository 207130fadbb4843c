/*
 * Reports the platform as Android followed by the device's running SDK API level.
 */
package ru.gs.layerobjectslib

import android.os.Build

class Platform {
    val platform: String = "Android ${Build.VERSION.SDK_INT}"
}

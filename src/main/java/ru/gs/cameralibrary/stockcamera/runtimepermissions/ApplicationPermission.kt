/*
 * Describes a group of Android runtime permissions requested together. It checks whether they are
 * granted now or in a request result, and remembers in private shared preferences whether the
 * group was asked for before. Subclasses supply the explanation text and may change how grant
 * codes are judged.
 */
package ru.gs.cameralibrary.stockcamera.runtimepermissions

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import androidx.core.content.PermissionChecker

sealed class ApplicationPermission(val permissions: Array<String>,
                                        val context: Context) {

    private val prefereces: SharedPreferences by lazy {
        context.getSharedPreferences(PREFERENCES_FILENAME, Context.MODE_PRIVATE)
    }

    abstract val explanation: String

    /**
     * The preference key is built from toString(), so for CameraPermission it becomes
     * PermissionAskedBefore_CameraPermission, and groups with the same toString share one flag.
     */
    fun isPermissionHasBeenAskedBefore() = prefereces.getBoolean("PermissionAskedBefore_${this}", false)

    fun setPermissionHasBeenAskedBefore(value: Boolean) {
        prefereces.edit().putBoolean("PermissionAskedBefore_${this}", value).apply()
    }

    fun isPermissionHasBeenAskedBefore(context: Context) =
            prefereces.getBoolean("PermissionAskedBefore_${this}", false)


    fun isAllowed(): Boolean {
        return checkPermissionResult(permissions.asSequence()
                .map { PermissionChecker.checkSelfPermission(context, it) })
    }

    /**
     * A result is accepted only when it covers exactly this group's permissions, checked by size
     * and then as sets; checkPermissionResult then judges the grant codes.
     */
    fun checkRequestResult(permissions: Array<String>, grantResults: IntArray): Boolean =
        permissions.size == this.permissions.size && permissions.toSet() == this.permissions.toSet()
                && checkPermissionResult(grantResults.asSequence())

    // By default, a single granted permission is enough
    protected open fun checkPermissionResult(results: Sequence<Int>): Boolean {
            return results.any {
                it == PackageManager.PERMISSION_GRANTED
            }
        }

    companion object {
        val PREFERENCES_FILENAME = ""
    }
}

/*
 * Callbacks an implementer receives once camera or external-storage read permission is granted.
 */
package ru.gs.sscclient.activities.task

interface RequirePermission {
    fun onCameraPermissionGranted()
    fun onReadExternalStoragePermissionGranted(requestCode:Int, mediaType: String?)
}

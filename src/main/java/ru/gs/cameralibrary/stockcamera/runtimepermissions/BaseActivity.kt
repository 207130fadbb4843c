/*
 * Gives activities one entry point for running an action that needs an ApplicationPermission. The
 * action runs at once if the group is already granted. Otherwise the callback object is stored,
 * and either a system request or an explanation dialog is started. The stored callback is resolved
 * later in onRequestPermissionsResult, or in onActivityResult after a trip to the app settings
 * screen, and is cleared once resolved. Only one pending callback is kept, so a second request
 * made before the first resolves replaces it.
 */
package ru.gs.cameralibrary.stockcamera.runtimepermissions

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import ru.gs.cameralibrary.R

abstract class BaseActivity : AppCompatActivity() {

    companion object {
        /**
         * onRequestPermissionsResult accepts codes 1 and 2 alike; 3 marks the return from the
         * settings screen.
         */
        private const val PERMISSION_REQUEST_CODE = 1
        private const val PERMISSION_WITH_RATIONALE_REQUEST_CODE = 2
        private const val PERMISSION_SETTINGS_REQUEST_CODE = 3
    }

    /**
     * Standard shows the explanation dialog only when the system says a rationale is due,
     * AlwaysRationale shows it every time, and NoRationale never shows it.
     */
    enum class RationaleType {
        Standard, AlwaysRationale, NoRationale
    }

    interface PermissionCallbackObject {
        fun permissionSuccessCallback()

        fun permissionFailedCallback() { }

        val needingPermission: ApplicationPermission
    }

    /**
     * Holds the callback between starting a request and receiving its result; it is null when
     * nothing is pending.
     */
    private var permissionCallbackObject: PermissionCallbackObject? = null

    @JvmOverloads
    fun invokeWithPermissions(callbackObject: PermissionCallbackObject, rationaleType: RationaleType = RationaleType.Standard) {
        if (callbackObject.needingPermission.isAllowed()) {
            callbackObject.permissionSuccessCallback()
        } else {
            // Stored before any dialog or request so that the later result handlers can find it.
            permissionCallbackObject = callbackObject
            when (rationaleType) {
                RationaleType.Standard -> {
                    if (shouldShowRequestPermissionRationale(callbackObject.needingPermission.permissions)) {
                        requestPermissionWithRationale(callbackObject.needingPermission)
                    } else {
                        requestPerms(callbackObject.needingPermission.permissions, PERMISSION_REQUEST_CODE)
                    }
                }
                RationaleType.AlwaysRationale -> {
                    requestPermissionWithRationale(callbackObject.needingPermission)
                }
                RationaleType.NoRationale -> {
                    if (shouldShowRequestPermissionRationale(callbackObject.needingPermission.permissions)) {
                        requestPerms(callbackObject.needingPermission.permissions, PERMISSION_WITH_RATIONALE_REQUEST_CODE)
                    } else {
                        requestPerms(callbackObject.needingPermission.permissions, PERMISSION_REQUEST_CODE)
                    }
                }
            }
        }
    }

    @JvmOverloads
    fun invokeWithPermissionsFirstTime(callbackObject: PermissionCallbackObject, needRationale: Boolean = false) {
        // Proceeds only if the group is already granted or was never asked for. For example, after
        // one denial the asked flag is true, so a later call does nothing unless access was
        // granted elsewhere.
        if (callbackObject.needingPermission.isAllowed() || isFirstTimeRequest(callbackObject.needingPermission)) {
            // Set before the request is made, so a denial still counts as asked.
            callbackObject.needingPermission.setPermissionHasBeenAskedBefore(true)
            invokeWithPermissions(callbackObject, if (needRationale) RationaleType.AlwaysRationale else RationaleType.Standard)
        }
    }

    /**
     * Returns true if the system wants a rationale for any one permission in the group.
     */
    private fun shouldShowRequestPermissionRationale(permissions: Array<String>): Boolean {
        permissions.forEach {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, it)) {
                return true
            }
        }
        return false
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // With an empty permissions array nothing is resolved, and the pending callback stays in
        // place.
        if (permissions.isNotEmpty()) {
            val grantResult =
                        (requestCode == PERMISSION_REQUEST_CODE || requestCode == PERMISSION_WITH_RATIONALE_REQUEST_CODE)
                                && permissionCallbackObject?.needingPermission?.checkRequestResult(permissions, grantResults) == true
            if (grantResult) {
                // The field is cleared before the success callback runs, so a callback that starts
                // another request keeps its new pending object.
                permissionCallbackObject.also { permissionCallbackObject = null }?.permissionSuccessCallback()
            } else {
                permissionCallbackObject?.permissionFailedCallback()
                permissionCallbackObject = null
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    private fun isFirstTimeRequest(permission: ApplicationPermission):Boolean =
            !shouldShowRequestPermissionRationale(permission.permissions) && !permission.isPermissionHasBeenAskedBefore()


    private fun requestPerms(neededPermissions: Array<String>, requestCode: Int) {
        // Runtime requests exist only from API 23; below it this method makes no request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(neededPermissions, requestCode)
        }
    }

    private fun requestPermissionWithRationale(permission: ApplicationPermission) {


        // The dialog is not cancelable, so the user must pick a button: Allow starts the system
        // request with code 2, and Cancel reports failure.
        val builder = MaterialAlertDialogBuilder(this@BaseActivity)
                .setMessage(permission.explanation)
                .setPositiveButton(getString(R.string.permission_allow_btn_text)) { _, _ -> requestPerms(permission.permissions, PERMISSION_WITH_RATIONALE_REQUEST_CODE) }
                .setNegativeButton(getString(R.string.cancel)) { dialog, _ ->
                    dialog.dismiss()
                    permissionCallbackObject?.permissionFailedCallback()
                }
                .setCancelable(false)
                .create()
        builder.show()

    }

    private fun showNoPermissionDialog() {
        permissionCallbackObject?.let {
            val builder = MaterialAlertDialogBuilder(this@BaseActivity)
                    .setMessage(it.needingPermission.explanation + "\n\n" +
                            getString(R.string.no_permission_message))
                    .setPositiveButton(getString(R.string.settings_btn_text)) { _, _ ->
                        val i = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:$packageName"))
                        startActivityForResult(i, PERMISSION_SETTINGS_REQUEST_CODE)
                        Toast.makeText(this@BaseActivity, getString(R.string.settings_instruction_text), Toast.LENGTH_SHORT).show()
                    }
                    .setNegativeButton(getString(R.string.cancel)) { dialog, _ ->
                        dialog.dismiss()
                        it.permissionFailedCallback()
                        permissionCallbackObject = null
                    }
                    .create()
            builder.show()

        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The settings screen returns no grant codes, so the group is rechecked with isAllowed and
        // the pending callback is resolved and cleared.
        if (requestCode == PERMISSION_SETTINGS_REQUEST_CODE) {
            if (permissionCallbackObject != null) {
                if (permissionCallbackObject!!.needingPermission.isAllowed())
                    permissionCallbackObject!!.permissionSuccessCallback()
                else
                    permissionCallbackObject!!.permissionFailedCallback()
                permissionCallbackObject = null
            }
        }
    }



}

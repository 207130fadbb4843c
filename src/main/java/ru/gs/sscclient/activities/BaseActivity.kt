/*
 * Runs an action only once the runtime permissions behind an ApplicationPermission count as
 * granted, and asks for them when they do not. invokeWithPermissions either runs the callback at
 * once or stores it and requests the permissions, optionally after an explanation dialog.
 * onRequestPermissionsResult then runs and clears the stored callback on success, or may offer a
 * dialog that leads to the app's system settings. The pending callback lives in one field, so a
 * new request replaces any earlier one that is still open.
 */
package ru.gs.sscclient.activities

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.widget.Toast

import androidx.core.app.ActivityCompat

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import ru.gs.sscclient.R
import ru.gs.sscclient.ui.base.MapMobileActivity

abstract class BaseActivity : MapMobileActivity() {
    /**
     * Pairs the permission an action needs with the action itself; permissionSuccessCallback runs
     * only when that permission counts as allowed.
     */
    interface PermissionCallbackObject {
        val needingPermission: ApplicationPermission

        fun permissionSuccessCallback()
    }

    /**
     * Standard shows the explanation dialog only when the system reports that a rationale is due,
     * AlwaysRationale shows it every time, and NoRationale never shows it.
     */
    enum class RationaleType {
        Standard, AlwaysRationale, NoRationale
    }

    private var permissionCallbackObject: PermissionCallbackObject? = null

    @JvmOverloads
    fun invokeWithPermissions(
        callbackObject: PermissionCallbackObject,
        rationaleType: RationaleType = RationaleType.Standard
    ) {
        if (callbackObject.needingPermission.isAllowed) {
            callbackObject.permissionSuccessCallback()
        } else {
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
                    // No explanation is shown here, but the rationale request code is used, so a
                    // denial does not open the settings dialog in onRequestPermissionsResult.
                    if (shouldShowRequestPermissionRationale(callbackObject.needingPermission.permissions)) {
                        requestPerms(callbackObject.needingPermission.permissions,
                            PERMISSION_WITH_RATIONALE_REQUEST_CODE)
                    } else {
                        requestPerms(callbackObject.needingPermission.permissions, PERMISSION_REQUEST_CODE)
                    }
                }
            }
        }
    }

    /**
     * True if the system wants a rationale for any one of the names, matching the any-granted rule
     * in ApplicationPermission.
     */
    private fun shouldShowRequestPermissionRationale(permissions: Array<out String>): Boolean {
        for (perm in permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, perm)) {
                return true
            }
        }
        return false
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        var isGranted = false
        // Any other request code leaves isGranted false and so takes the denial branch below.
        if (requestCode == PERMISSION_REQUEST_CODE || requestCode == PERMISSION_WITH_RATIONALE_REQUEST_CODE) {
            this.permissionCallbackObject?.also { p_callbackObject ->
                isGranted = p_callbackObject.needingPermission.checkRequestResult(permissions, grantResults)
            }
        }
        if (isGranted) {
            this.permissionCallbackObject?.permissionSuccessCallback()
            this.permissionCallbackObject = null
        } else {
            // A denial opens the settings dialog only when the system no longer offers a
            // rationale, as after the user chose not to be asked again, and only when the request
            // did not come through the explanation dialog or the NoRationale path.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && !shouldShowRequestPermissionRationale(permissions)
                && requestCode != PERMISSION_WITH_RATIONALE_REQUEST_CODE
            ) {
                showNoPermissionDialog(requestCode)
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Below API 23 no request is made, and so no result callback follows.
     */
    private fun requestPerms(neededPermissions: Array<String>, requestCode: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(neededPermissions, requestCode)
        }
    }

    /**
     * Cancel only dismisses the dialog; the pending callback stays stored until a later request
     * replaces it.
     */
    private fun requestPermissionWithRationale(permission: ApplicationPermission) {
        MaterialAlertDialogBuilder(this)
            .setMessage(permission.explanation)
            .setPositiveButton(getString(R.string.permission_allow_btn_text)
            ) { dialog, which ->
                requestPerms(permission.permissions, PERMISSION_WITH_RATIONALE_REQUEST_CODE)
            }
            .setNegativeButton(getString(R.string.cancel)
            ) { pdialog, which -> pdialog.dismiss() }
            .create()
            .show()
    }

    /**
     * The settings screen is started with the same request code, so its return arrives in
     * onActivityResult, not in onRequestPermissionsResult.
     */
    private fun showNoPermissionDialog(requestCode: Int) {
        this.permissionCallbackObject?.also { p_callBackObject ->

            MaterialAlertDialogBuilder(this)
                .setMessage(
                    p_callBackObject.needingPermission.explanation + "\n\n" + getString(
                        R.string.no_permission_message
                    )
                )
                .setPositiveButton(
                    getString(R.string.settings_btn_text)
                ) { pdialog, which ->
                    startActivityForResult(
                        Intent(
                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.parse("package:$packageName")
                        ), requestCode
                    )
                    Toast.makeText(applicationContext, getString(R.string.settings_instruction_text), Toast.LENGTH_SHORT).show()
                }.setNegativeButton(
                    getString(R.string.cancel)
                ) { pdialog, which -> pdialog.dismiss() }.create().show()

            // Cleared right after the dialog is shown, so returning from settings does not run the
            // action by itself; the caller has to invoke it again.
            this.permissionCallbackObject = null

        }
    }

    /**
     * Goes ahead only when the permission is already allowed, or when it has never been requested
     * and no rationale is due; once the stored flag is set, a call does nothing unless the
     * permission is already allowed.
     */
    @JvmOverloads
    fun invokeWithPermissionsFirstTime(callbackObject: PermissionCallbackObject, needRationale: Boolean = false) {
        if (callbackObject.needingPermission.isAllowed || isFirstTimeRequest(
                callbackObject.needingPermission
            )
        ) {
            callbackObject.needingPermission.isPermissionHasBeenAskedBefore = true
            // needRationale selects AlwaysRationale; otherwise Standard is used, whose dialog
            // appears only if the system reports a rationale.
            val rat = if (needRationale) RationaleType.AlwaysRationale else RationaleType.Standard
            invokeWithPermissions(callbackObject, rat)
        }
    }

    private fun isFirstTimeRequest(permission: ApplicationPermission): Boolean {
        return !shouldShowRequestPermissionRationale(permission.permissions) && !permission.isPermissionHasBeenAskedBefore
    }

    /**
     * Request codes passed to requestPermissions; the second marks requests made after the
     * explanation dialog or on the NoRationale path, and it suppresses the settings dialog on
     * denial.
     */
    companion object {
        val PERMISSION_REQUEST_CODE = 1
        val PERMISSION_WITH_RATIONALE_REQUEST_CODE = 2
    }
}

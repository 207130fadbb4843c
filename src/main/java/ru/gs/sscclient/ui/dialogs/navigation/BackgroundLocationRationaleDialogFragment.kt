/*
 * Shows a non-cancelable rationale dialog whose button asks the system for background location
 * permission and then closes. onCreateDialog returns an empty Material alert dialog, onCreateView
 * inflates the binding, and onActivityCreated attaches that view to the dialog. Because binding is
 * lateinit, it must be initialized before onActivityCreated runs.
 */
package ru.gs.sscclient.ui.dialogs.navigation

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.core.app.ActivityCompat

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import ru.gs.sscclient.databinding.DialogBackgroundLocationRationaleBinding

class BackgroundLocationRationaleDialogFragment: AppCompatDialogFragment() {
    private lateinit var binding: DialogBackgroundLocationRationaleBinding

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return MaterialAlertDialogBuilder(requireContext()).create()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View{
        // Blocks back-press and outside-touch dismissal, leaving the button as the user's way out.
        isCancelable = false
        binding = DialogBackgroundLocationRationaleBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        binding.followButton.setOnClickListener {
            // The outcome arrives in the host activity's onRequestPermissionsResult with request
            // code 3.
            ActivityCompat.requestPermissions(requireActivity(),
                arrayOf(android.Manifest.permission.ACCESS_BACKGROUND_LOCATION),
                ALLOW_ALL_TIME_LOCATION_PERMISSION_REQUEST_CODE)
            dismiss()
        }
        if (showsDialog){
            (requireDialog() as AlertDialog).setView(binding.root)
        }
    }

    companion object{
        const val BACKGROUND_LOCATION_RATIONALE = "BACKGROUND_LOCATION_RATIONALE"
        const val ALLOW_ALL_TIME_LOCATION_PERMISSION_REQUEST_CODE = 3
    }

}

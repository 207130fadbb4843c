/*
 * Shows a rationale layout as a dialog whose single button opens this app's system settings page.
 * onCreateDialog supplies an empty Material alert dialog, onCreateView inflates the layout into
 * binding, and onActivityCreated wires the button and places that same layout inside the dialog.
 * These callbacks must run in that framework order, because binding is lateinit and is only set in
 * onCreateView.
 */
package ru.gs.sscclient.ui.dialogs.navigation

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialogFragment

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import ru.gs.sscclient.databinding.DialogActivityRecognitionRationaleBinding
import ru.gs.sscclient.mymodels.AppAccount

class ActivityRecognitionRationaleDialogFragment: AppCompatDialogFragment() {
    private lateinit var binding: DialogActivityRecognitionRationaleBinding

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // When tracking is off, dismissal is requested, but a dialog is still built and returned
        // because this method must return one.
        if (!AppAccount.get().isTrackingEnabled){
            dismiss()
        }
        return MaterialAlertDialogBuilder(requireContext()).create()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View{
        binding = DialogActivityRecognitionRationaleBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        binding.followButton.setOnClickListener {
            val i = Intent()
            i.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
            // Builds a package: URI for this app, which the details-settings action uses to pick
            // which app's page to open.
            i.data = Uri.fromParts("package", it.context.packageName, null)
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(i)
            dismiss()
        }
        if (showsDialog){
            (requireDialog() as AlertDialog).setView(binding.root)
        }
    }

    companion object{
        const val ACTIVITY_RECOGNITION_PERMISSION_DIALOG = "ACTIVITY_RECOGNITION_PERMISSION_DIALOG"
    }
}

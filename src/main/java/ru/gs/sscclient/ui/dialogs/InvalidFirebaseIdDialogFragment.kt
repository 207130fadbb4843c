/*
 * Shows a non-cancelable message built from a Firebase id. Its only button copies that id to the
 * clipboard, confirms with a toast, and then closes both the dialog and its host activity. The id
 * reaches onCreateDialog only through the arguments bundle that newInstance fills.
 */
package ru.gs.sscclient.ui.dialogs

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.os.Bundle
import android.widget.Toast

import androidx.core.os.bundleOf

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import dagger.android.support.DaggerAppCompatDialogFragment

import javax.inject.Inject

import ru.gs.sscclient.R

class InvalidFirebaseIdDialogFragment : DaggerAppCompatDialogFragment() {

    companion object {
        const val DIALOG_INVALID_FIREBASE_ID = "DIALOG_INVALID_FIREBASE_ID"
        private const val FIREBASE_ID = "FIREBASE_ID"
        /**
         * Unlike constructor parameters, arguments are restored when the system recreates the
         * fragment, so the id survives recreation.
         */
        fun newInstance(firebaseId: String): InvalidFirebaseIdDialogFragment {
            val fragment = InvalidFirebaseIdDialogFragment()
            val bundle = bundleOf(FIREBASE_ID to firebaseId)
            fragment.arguments = bundle
            return fragment
        }
    }

    // region fields
    @Inject
    lateinit var clipboardManager: ClipboardManager
    // endregion fields

    // region public methods
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Throws IllegalArgumentException if the fragment was created without newInstance.
        val firebaseId = requireNotNull(arguments?.getString(FIREBASE_ID))
        return MaterialAlertDialogBuilder(requireContext())
            .setMessage(getString(R.string.wrong_password_helper, firebaseId))
            .setCancelable(false)
            .setPositiveButton(getString(R.string.copy_string)) { _, _ ->
                val clipData = ClipData.newPlainText("Copied Text", firebaseId)
                clipboardManager.setPrimaryClip(clipData)

                Toast.makeText(context, getString(R.string.string_was_copied), Toast.LENGTH_SHORT)
                    .show()
                dismiss()
                // The user cannot continue past this dialog, because the host activity is finished
                // right after the copy.
                requireActivity().finish()
            }
            .create()
    }
    // endregion public methods
}

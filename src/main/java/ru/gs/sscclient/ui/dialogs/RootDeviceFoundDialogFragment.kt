/*
 * Warns with a non-cancelable dialog built from the root_exc_desc message and offers two ways out.
 * Cancel dismisses it and finishes the host activity, while the neutral button opens
 * AskForRootAccessDialogFragment.
 */
package ru.gs.sscclient.ui.dialogs

import android.app.Dialog
import android.os.Bundle

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import dagger.android.support.DaggerAppCompatDialogFragment

import ru.gs.sscclient.R

class RootDeviceFoundDialogFragment: DaggerAppCompatDialogFragment() {

    companion object {
        const val DIALOG_ROOT_DEVICE_FOUND = "DIALOG_ROOT_DEVICE_FOUND"
    }

    // region public methods
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return MaterialAlertDialogBuilder(requireContext())
            .setMessage(R.string.root_exc_desc)
            .setCancelable(false)
            .setNegativeButton(R.string.cancel) { dialogInterface, _ ->
                dialogInterface.dismiss()
                requireActivity().finish()
            }
            .setNeutralButton(R.string.root_enter_code_offer) { _, _ ->
                askForRootAccess()
            }
            .show()
    }
    // endregion public methods

    // region private methods
    private fun askForRootAccess(){
        val fragment = AskForRootAccessDialogFragment()
        // The new dialog is also non-cancelable. It is added to the activity's fragment manager
        // rather than this fragment's child manager, under its own tag.
        fragment.isCancelable = false
        fragment.show(requireActivity().supportFragmentManager, "DIALOG_ASK_FOR_ROOT_ACCESS")
    }
    // endregion private methods

}

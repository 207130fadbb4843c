/*
 * Shows a blank, non-cancelable Material dialog that holds the progress layout. It is opened and
 * closed through the companion's show and close, which both use TAG so that close can find the
 * instance that show added.
 */
package ru.gs.sscclient.ui.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDialogFragment

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import ru.gs.sscclient.databinding.DialogProgressBinding

class ProgressDialogFragment : AppCompatDialogFragment() {

   companion object {
      fun show(activity: AppCompatActivity){
         ProgressDialogFragment().show(activity.supportFragmentManager, TAG)
      }
      fun close(activity: AppCompatActivity){
         // If no fragment with TAG is found, or the one found has another type, the safe cast and
         // safe call make close do nothing.
         val progressFragment = activity.supportFragmentManager.findFragmentByTag(TAG)
            as? ProgressDialogFragment
         progressFragment?.dismiss()
      }
      const val TAG = "ProgressDialogFragment"
   }

   override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
      return MaterialAlertDialogBuilder(requireContext()).create()
   }

   override fun onCreateView(
           inflater: LayoutInflater,
           container: ViewGroup?,
           savedInstanceState: Bundle?
   ): View? {
      // Blocks dismissal by back press or outside touch, so only close removes the dialog.
      isCancelable = false
      val binding = DialogProgressBinding.inflate(inflater, container, false)
      if (showsDialog) {
         (requireDialog() as AlertDialog).setView(binding.root)
      }
      return binding.root
   }
}

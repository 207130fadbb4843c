package ru.gs.sscclient.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import ru.gs.sscclient.R
import ru.gs.sscclient.ui.tasks.TaskDataType

/**
 * Takes its collaborators through the constructor, so a re-created instance (for example after a
 * configuration change) is rebuilt by the framework without them, and closes.
 */
class BottomSheetFragment(
    private val isTemplatesForView: Boolean = false,
    private val taskDataType: TaskDataType? = null,
    private val bottomSheetListener: BottomSheetListener? = null,
) : BottomSheetDialogFragment() {

    interface BottomSheetListener {
        fun onDeleteButtonClicked()
        fun onDetachButtonClicked()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recreated by the system through the empty constructor, the sheet has no listener for its
        // buttons, so it is closed; a long press on the task opens a working one again.
        if (bottomSheetListener == null) dismissAllowingStateLoss()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View? {
        val view = inflater.inflate(R.layout.fragment_bottom_sheet_dialog, container, false)
        val deleteButton = view.findViewById<LinearLayout>(R.id.delete_bottom_sheet_btn)
        val detachButton = view.findViewById<LinearLayout>(R.id.detach_bottom_sheet_btn)
        // Each button notifies the listener first and then closes the sheet, so the listener runs
        // while the fragment is still attached.
        deleteButton.setOnClickListener {
            bottomSheetListener?.onDeleteButtonClicked()
            dismiss()
        }
        detachButton.setOnClickListener {
            bottomSheetListener?.onDetachButtonClicked()
            dismiss()
        }
        // Detach is offered only for templates that are not opened for viewing
        if (taskDataType == TaskDataType.TEMPLATES && !isTemplatesForView) {
            detachButton.visibility = View.VISIBLE
        } else {
            // GONE rather than INVISIBLE, so the hidden detach row takes no space and the delete
            // row stays alone in the sheet.
            detachButton.visibility = View.GONE
        }
        return view
    }
}

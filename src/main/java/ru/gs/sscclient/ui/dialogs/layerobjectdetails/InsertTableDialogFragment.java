/*
 * Builds a plain AlertDialog with two numeric fields prefilled with two; OK parses each field and
 * passes the counts to the listener, and Cancel just cancels. The listener is a plain field set by
 * the host, so after the platform recreates the fragment it is null until set again, and OK then
 * only closes the dialog.
 */
package ru.gs.sscclient.ui.dialogs.layerobjectdetails;

import android.app.Dialog;
import android.os.Bundle;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * Asks for the number of rows and columns of a table to insert into the rich-text field editor.
 */
public class InsertTableDialogFragment extends AppCompatDialogFragment {
    private static final int DEFAULT_SIZE = 2;

    private OnInsertClickListener listener;

    public static InsertTableDialogFragment newInstance() {
        return new InsertTableDialogFragment();
    }

    public void setOnInsertClickListener(OnInsertClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // A dialog already attached under this tag is left in place.
        if (manager.findFragmentByTag(tag) == null) {
            super.show(manager, tag);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final EditText rowsEditText = numberField("Rows");
        final EditText columnsEditText = numberField("Columns");
        LinearLayout layout = new LinearLayout(requireContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(rowsEditText);
        layout.addView(columnsEditText);

        return new AlertDialog.Builder(requireContext())
                .setTitle("Table")
                .setView(layout)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // With no listener, OK only closes the dialog.
                    if (listener != null) {
                        listener.onInsertClick(parse(rowsEditText), parse(columnsEditText));
                    }
                })
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> dialog.cancel())
                .create();
    }

    private EditText numberField(String hint) {
        EditText editText = new EditText(requireContext());
        // The number class without the signed flag keeps the keyboard to digits, so no minus sign
        // can be typed.
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setHint(hint);
        // Prefilled as text, so the hint shows only once the user clears the field.
        editText.setText(String.valueOf(DEFAULT_SIZE));
        return editText;
    }

    /** An empty or zero entry counts as one. */
    private static int parse(EditText editText) {
        // Surrounding spaces are trimmed first, so " 3 " gives 3; digits beyond int range throw
        // NumberFormatException and also give 1.
        try {
            return Math.max(1, Integer.parseInt(editText.getText().toString().trim()));
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    public interface OnInsertClickListener {
        void onInsertClick(int rows, int columns);
    }
}

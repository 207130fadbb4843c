/*
 * Shows a dialog with fields for a link's display text and its address, checks the address when
 * the insert button is pressed, and passes both values to an OnInsertClickListener before closing.
 * onCreateDialog builds the AlertDialog with its buttons, onCreateView inflates the fields and
 * places them in that dialog, and onStart replaces the button handlers once the buttons exist, so
 * a rejected address keeps the dialog open. With no listener set, the insert button does nothing.
 */
package ru.gs.sscclient.ui.dialogs.layerobjectdetails;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.URLUtil;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.gs.sscclient.R;
import ru.gs.sscclient.arch.remote.RestFactory;

public class InsertLinkDialogFragment extends AppCompatDialogFragment {
    /**
     * Stays null until setOnInsertClickListener is called; while null, the insert button neither
     * checks the input nor dismisses.
     */
    private OnInsertClickListener listener;
    private TextInputEditText textToDisplayEditText, linkToEditText;
    private TextInputLayout linkToLayout;

    public static InsertLinkDialogFragment newInstance() {
        return new InsertLinkDialogFragment();
    }

    public void setOnInsertClickListener(OnInsertClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Skips showing if a fragment with this tag is already attached, so repeated taps do not
        // stack duplicate dialogs.
        if (manager.findFragmentByTag(tag) == null) {
            super.show(manager, tag);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getDialog().getWindow() != null) {
            // Asks for the soft keyboard to appear as soon as the dialog shows.
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(requireContext());
        // The null listener is replaced in onStart; without that, AlertDialog would close on every
        // press, even when the address is rejected.
        builder.setPositiveButton(R.string.title_insert_link, null);
        builder.setNegativeButton(android.R.string.cancel, null);

        return builder.create();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent because the view is handed to the AlertDialog below, not to the
        // container.
        View layout = LayoutInflater.from(getContext()).inflate(R.layout.dialog_insert_link, null);
        textToDisplayEditText = layout.findViewById(R.id.text_to_display);
        linkToEditText = layout.findViewById(R.id.link_to);
        linkToLayout = layout.findViewById(R.id.link_to_layout);

        linkToEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Clears any shown error as soon as the address is edited.
                linkToLayout.setError("");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        if (getShowsDialog()) {
            ((AlertDialog) requireDialog()).setView(layout);
        }

        return layout;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Button handlers are set here because AlertDialog buttons only exist once the dialog has
        // been shown.
        if (getShowsDialog()) {
            ((AlertDialog) requireDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            ((AlertDialog) requireDialog()).getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String textToDisplay = textToDisplayEditText.getText().toString().trim();
                    // Trimming first means only inner spaces cause the spaces error; for example,
                    // " a.com " becomes "a.com".
                    String link = linkToEditText.getText().toString().trim();

                    if (listener != null) {
                        if (TextUtils.isEmpty(link)) {
                            linkToLayout.setError(getString(R.string.error_field_required));
                            linkToEditText.requestFocus();
                        } else if (link.contains(" ")) {
                            linkToLayout.setError(getString(R.string.link_address_cannot_contain_spaces));
                        } else if (!link.contains(".") || !URLUtil.isValidUrl(link)) {
                            linkToLayout.setError(getString(R.string.incorrect_url));
                        } else {
                            linkToLayout.setError("");
                            // Display text may be empty; the listener gets the trimmed text and
                            // the address as returned by getFormattedServerUrl, not the raw input.
                            listener.onInsertClick(textToDisplay, RestFactory.INSTANCE.getFormattedServerUrl(link));
                            dismiss();
                        }
                    }
                }
            });
        }
    }

    public interface OnInsertClickListener {
        void onInsertClick(String text, String link);
    }
}

// Stand-in for com.afollestad.materialdialogs.MaterialDialog (the material dialogs library, not served
// for androidx): the Builder calls the app makes (title, input, items, buttons), built on AppCompat's
// AlertDialog.
package com.afollestad.materialdialogs;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import java.util.Arrays;
import java.util.List;

/**
 * Wraps an AlertDialog instead of being a Dialog itself, as the library's MaterialDialog is, so
 * callers reach the window only through show, dismiss, getInputEditText and getContentView.
 */
public class MaterialDialog {

    public interface SingleButtonCallback {
        void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which);
    }

    public interface InputCallback {
        void onInput(@NonNull MaterialDialog dialog, CharSequence input);
    }

    public interface ListCallback {
        void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text);
    }

    private final AlertDialog alertDialog;
    private EditText inputEditText;

    private MaterialDialog(Builder builder) {
        Context context = builder.context;
        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        if (builder.title != null) {
            alert.setTitle(builder.title);
        }
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20,
                context.getResources().getDisplayMetrics());
        if (builder.inputCallback != null) {
            inputEditText = new EditText(context);
            if (builder.inputHint != 0) {
                inputEditText.setHint(builder.inputHint);
            }
            if (builder.inputPrefill != 0) {
                inputEditText.setText(builder.inputPrefill);
            }
            FrameLayout frame = new FrameLayout(context);
            frame.setPadding(padding, padding / 2, padding, 0);
            frame.addView(inputEditText, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            alert.setView(frame);
        } else if (builder.items != null) {
            final List<CharSequence> items = builder.items;
            final int itemsColor = builder.itemsColorRes != 0
                    ? ContextCompat.getColor(context, builder.itemsColorRes) : 0;
            ListView list = new ListView(context);
            list.setAdapter(new ArrayAdapter<CharSequence>(context, android.R.layout.simple_list_item_1, items) {
                @NonNull
                @Override
                public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                    View view = super.getView(position, convertView, parent);
                    if (itemsColor != 0) {
                        ((TextView) view).setTextColor(itemsColor);
                    }
                    return view;
                }
            });
            final ListCallback listCallback = builder.listCallback;
            // When a list callback is set, the dialog stays open after an item is picked, unlike
            // the library, whose default auto-dismiss closes it on selection; without a callback,
            // the pick only dismisses the dialog.
            list.setOnItemClickListener((parent, view, position, id) -> {
                if (listCallback != null) {
                    listCallback.onSelection(this, view, position, items.get(position));
                } else {
                    dismiss();
                }
            });
            alert.setView(list);
        }
        final Builder b = builder;
        if (builder.positiveText != null) {
            alert.setPositiveButton(builder.positiveText, (d, which) -> {
                if (b.inputCallback != null) {
                    b.inputCallback.onInput(this, inputEditText.getText());
                }
                if (b.onPositive != null) {
                    b.onPositive.onClick(this, DialogAction.POSITIVE);
                }
            });
        }
        if (builder.negativeText != null) {
            alert.setNegativeButton(builder.negativeText, (d, which) -> {
                if (b.onNegative != null) {
                    b.onNegative.onClick(this, DialogAction.NEGATIVE);
                }
            });
        }
        alertDialog = alert.create();
    }

    public EditText getInputEditText() {
        return inputEditText;
    }

    /** The content text view; null until the dialog is shown, and when the dialog has no content text. */
    public TextView getContentView() {
        return alertDialog.findViewById(android.R.id.message);
    }

    public void show() {
        alertDialog.show();
    }

    public void dismiss() {
        alertDialog.dismiss();
    }

    public static class Builder {
        private final Context context;
        private CharSequence title;
        private CharSequence positiveText;
        private CharSequence negativeText;
        private SingleButtonCallback onPositive;
        private SingleButtonCallback onNegative;
        private int inputHint;
        private int inputPrefill;
        private InputCallback inputCallback;
        private List<CharSequence> items;
        private int itemsColorRes;
        private ListCallback listCallback;

        public Builder(@NonNull Context context) {
            this.context = context;
        }

        public Builder title(@StringRes int titleRes) {
            this.title = context.getText(titleRes);
            return this;
        }

        public Builder input(@StringRes int hint, @StringRes int prefill, @NonNull InputCallback callback) {
            this.inputHint = hint;
            this.inputPrefill = prefill;
            this.inputCallback = callback;
            return this;
        }

        public Builder positiveText(@StringRes int positiveRes) {
            this.positiveText = context.getText(positiveRes);
            return this;
        }

        public Builder negativeText(@StringRes int negativeRes) {
            this.negativeText = context.getText(negativeRes);
            return this;
        }

        public Builder onPositive(@NonNull SingleButtonCallback callback) {
            this.onPositive = callback;
            return this;
        }

        public Builder onNegative(@NonNull SingleButtonCallback callback) {
            this.onNegative = callback;
            return this;
        }

        public Builder items(CharSequence... items) {
            CharSequence[] copy = items.clone();
            for (int i = 0; i < copy.length; i++) {
                if (copy[i] == null) {
                    copy[i] = "";
                }
            }
            this.items = Arrays.asList(copy);
            return this;
        }

        public Builder itemsColorRes(@ColorRes int colorRes) {
            this.itemsColorRes = colorRes;
            return this;
        }

        public Builder itemsCallback(@NonNull ListCallback callback) {
            this.listCallback = callback;
            return this;
        }

        public MaterialDialog build() {
            return new MaterialDialog(this);
        }

        public MaterialDialog show() {
            MaterialDialog dialog = build();
            dialog.show();
            return dialog;
        }
    }
}

/*
 * Shows a searchable list of sticker titles inside a Material alert dialog and hands the tapped
 * sticker to a callback the caller supplies. Once the view exists, the stickers given to the
 * constructor are copied into a StickersViewModel. Typed queries go to that view model, which
 * republishes a filtered list, and the dialog feeds that list to the adapter. A tap on a row sets
 * the view model's selected sticker, and the observer of that value calls the callback and
 * dismisses. Every dismissal, including the toolbar's navigation button, is also passed to the
 * caller's dismiss listener.
 */
package com.draralor.photoeditorviewlibrary.stickers;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.draralor.photoeditorviewlibrary.R;
import com.draralor.photoeditorviewlibrary.models.Sticker;

import java.util.ArrayList;
import java.util.List;

public class StickersDialog extends AppCompatDialogFragment {

    public static final String TAG = "StickersDialog";

    private final ArrayList<Sticker> stickers;
    private final StickerSelectedCallBack onClickListener;
    private final OnDismissListener onDismissListener;
    private StickersViewModel viewModel;

    private Toolbar toolbar;
    private SearchView searchView;
    private RecyclerView recyclerView;
    private StickersAdapter stickersAdapter;
    private TextView emptyTextView;

    /**
     * The arguments are kept only in these fields. The dismiss listener must be non-null because
     * onDismiss calls it unconditionally. The click listener must be non-null once a sticker is
     * picked.
     */
    public StickersDialog(ArrayList<Sticker> stickers,
                          StickerSelectedCallBack onClickListener,
                          OnDismissListener onDismissListener) {
        this.stickers = stickers;
        this.onClickListener = onClickListener;
        this.onDismissListener = onDismissListener;
    }


    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The dialog is created with no content. onCreateView later installs the inflated layout
        // as its content through setView.
        return  new MaterialAlertDialogBuilder(requireContext()).create();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.dialog_search_stickers, container, false);
        toolbar = view.findViewById(R.id.toolbar);
        searchView = view.findViewById(R.id.search_view);
        recyclerView = view.findViewById(R.id.recyclerview);
        emptyTextView = view.findViewById(R.id.empty);
        // Back presses and touches outside the dialog do not close it. It closes through explicit
        // dismiss calls, such as the toolbar button or a sticker selection.
        setCancelable(false);
        // When the fragment is shown as a dialog, the layout must be set on the AlertDialog, which
        // otherwise has no content. When the fragment is embedded, the view is simply returned to
        // the container.
        if (getShowsDialog()) {
            ((AlertDialog) requireDialog()).setView(view);
        }
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // NewInstanceFactory builds the view model with its no-argument constructor. The view
        // model is scoped to this fragment.
        viewModel = ViewModelProviders.of(this, new ViewModelProvider.NewInstanceFactory()).get(StickersViewModel.class);
        // Setting the list also publishes it immediately, filtered by the current query, so the
        // list observer below gets an initial value as soon as it starts observing.
        viewModel.setStickerList(stickers);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        stickersAdapter = new StickersAdapter(viewModel);
        recyclerView.setAdapter(stickersAdapter);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting only hides the keyboard, because filtering has already happened on
                // each text change.
                dismissKeyboard(searchView);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // The view model trims the text and republishes only when the trimmed query
                // differs from the last one.
                viewModel.onSearchQueryChanged(newText);
                return true;
            }
        });

        searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                // When the field gains focus, the keyboard is shown for the focused child inside
                // the SearchView. Focus is then requested on the SearchView in either case.
                if (hasFocus) {
                    showKeyboard(v.findFocus());
                }
                searchView.requestFocus();

            }
        });

        // Observing with the view lifecycle owner stops delivery once the dialog's view is
        // destroyed.
        viewModel.getSelectedSticker().observe(getViewLifecycleOwner(),new Observer<Sticker>() {
            @Override
            public void onChanged(Sticker sticker) {
                onClickListener.onStickerSelected(sticker);
                dismiss();
            }
        });

        viewModel.getStickersList().observe(getViewLifecycleOwner(),new Observer<List<Sticker>>() {
                    @Override
                    public void onChanged(List<Sticker> tags) {
                        stickersAdapter.submitList(tags);
                        // An empty list, whether there are no stickers or no title matches the
                        // query, swaps the list for the empty-state text.
                        if(tags.isEmpty()) {
                            emptyTextView.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        } else {
                            recyclerView.setVisibility(View.VISIBLE);
                            emptyTextView.setVisibility(View.GONE);
                        }
                    }
                });

    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs after the fragment's own dismiss handling, whichever path triggered the dismissal.
        onDismissListener.onDismiss(dialog);
    }

    private void dismissKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager)view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
    private void showKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager)view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED keeps the keyboard open until it is explicitly hidden, for example by
        // dismissKeyboard on submit.
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }
}

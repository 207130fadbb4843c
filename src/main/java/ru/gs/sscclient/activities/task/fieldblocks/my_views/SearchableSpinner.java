/*
 * A spinner-like view that shows the current choice on a button and swaps it for an autocomplete
 * text box while searching. Tapping the button clears the text, shows the box and opens its
 * dropdown. Picking an item copies its text and icon back to the button, restores the button and
 * forwards the selection to the owning field. The selected item is not kept by index: it is found
 * by matching the button's text against the adapter's values, so setAdapter must be called before
 * any selection or lookup. Losing focus in the box collapses back to the button and hides the
 * keyboard.
 */
package ru.gs.sscclient.activities.task.fieldblocks.my_views;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import ru.gs.sscclient.R;
import ru.gs.sscclient.activities.task.fieldblocks.SearchableSpinnerField;
import ru.gs.sscclient.mymodels.CatalogAdapter;
import ru.gs.sscclient.mymodels.CatalogItem;

public class SearchableSpinner extends FrameLayout {

    Button selectedValue;
    /**
     * Visible only between a tap on the button and either a pick or a loss of focus.
     */
    MyAutoComplete autoComplete;
    CatalogAdapter adapter;
    /**
     * Receives selections; when it is null, a selection shows an error toast instead.
     */
    SearchableSpinnerField searchableSpinnerField;

    public SearchableSpinner(@NonNull Context context, SearchableSpinnerField onItemSelectedListener) {
        super(context);
        setOnItemSelectedListener(onItemSelectedListener);
        addViews();
    }

    public SearchableSpinner(@NonNull Context context, @Nullable AttributeSet attrs, SearchableSpinnerField onItemSelectedListener) {
        super(context, attrs);
        setOnItemSelectedListener(onItemSelectedListener);
        addViews();
    }

    public SearchableSpinner(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, SearchableSpinnerField onItemSelectedListener) {
        super(context, attrs, defStyleAttr);
        setOnItemSelectedListener(onItemSelectedListener);
        addViews();
    }

    private void addViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated without a parent and added as the only child at the end of addViews.
        View v = inflater.inflate(R.layout.spinner_searchable, null);
        selectedValue = (Button) v.findViewById(R.id.selected_value);
        autoComplete = (MyAutoComplete) v.findViewById(R.id.auto_complete);
        // Starts in display mode, with the button shown and the search box hidden.
        selectedValue.setVisibility(View.VISIBLE);
        autoComplete.setVisibility(View.GONE);
        Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_search, v.getContext().getTheme());
        Drawable clearCloseDraw = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_cancel, v.getContext().getTheme());
        // Search icon on the left, clear icon on the right; the touch handler below reads the
        // right one at index 2.
        autoComplete.setCompoundDrawablesWithIntrinsicBounds(drawable, null, clearCloseDraw, null);
        autoComplete.setSearchableSpinner(this);
        selectedValue.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the old text first lets the dropdown list every item instead of
                // filtering by the previous value.
                autoComplete.setText("");
                selectedValue.setVisibility(View.GONE);
                autoComplete.setVisibility(View.VISIBLE);
                autoComplete.showDropDown();
                autoComplete.requestFocus();
            }
        });
        autoComplete.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    // касание по иконке очистки справа
                    if (motionEvent.getX() >= (autoComplete.getRight() - autoComplete.getCompoundDrawables()[2].getBounds().width())) {
                        autoComplete.setText("");
                        autoComplete.requestFocus();
                        return false;
                    }
                    autoComplete.showDropDown();
                    autoComplete.requestFocus();
                }
                return false;
            }
        });
        autoComplete.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                selectedValue.setText(autoComplete.getText().toString());
                try {
                    // The icon is found by that text; if no adapter item matches, the null result
                    // throws, and the catch leaves the button's old icon in place.
                    selectedValue.setCompoundDrawablesWithIntrinsicBounds(new BitmapDrawable(getResources(), getCatalogItemForString(autoComplete.getText().toString()).getIcon()), null, null, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Collapses to display mode before notifying the field.
                removeFocus();
                if (searchableSpinnerField != null) {
                    searchableSpinnerField.onItemSelected(adapterView, view, position, id);
                } else {
                    Toast.makeText(getContext(), getContext().getString(R.string.error_empty_field), Toast.LENGTH_SHORT).show();
                }
            }
        });


        autoComplete.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Gaining focus needs no action; only losing it collapses the view.
                if (hasFocus == true)
                    return;
                removeFocus();
            }
        });
        addView(v);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Disabling the button stops the search box from being opened.
        selectedValue.setEnabled(enabled);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    public void setSelection(int selectedPosition) {
        // Requires an adapter and a position within its range.
        selectedValue.setText(adapter.getItem(selectedPosition).getValue());
        try {
            selectedValue.setCompoundDrawablesWithIntrinsicBounds(new BitmapDrawable(getResources(), adapter.getItem(selectedPosition).getIcon()), null, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (searchableSpinnerField != null) {
            // Passes null views and zero position and id; the actual choice is only available
            // through getSelectedItem, which reads the button text set above.
            searchableSpinnerField.onItemSelected(null, null, 0, 0);
        } else {
            Toast.makeText(getContext(), getContext().getString(R.string.error_empty_field), Toast.LENGTH_SHORT).show();
        }
    }

    public void setOnItemSelectedListener(SearchableSpinnerField onItemSelectedListener) {
        this.searchableSpinnerField = onItemSelectedListener;
    }

    public CatalogAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(CatalogAdapter adapter) {
        this.adapter = adapter;
        autoComplete.setAdapter(adapter);
    }

    public CatalogItem getSelectedItem() {
        // Returns null when the button text matches no item, for example before anything is
        // selected.
        return getCatalogItemForString(selectedValue.getText().toString());
    }

    private CatalogItem getCatalogItemForString(String str) {
        // The first item whose value equals the text wins, so duplicate values resolve to the
        // earliest one.
        for (CatalogItem catItem : adapter.getItems()) {
            if (catItem.getValue().equals(str))
                return catItem;
        }
        return null;
    }

    public void removeFocus() {
        selectedValue.setVisibility(View.VISIBLE);
        autoComplete.setVisibility(View.GONE);
        autoComplete.clearFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the soft keyboard for this view's window.
        imm.hideSoftInputFromWindow(getWindowToken(), 0);
    }
}

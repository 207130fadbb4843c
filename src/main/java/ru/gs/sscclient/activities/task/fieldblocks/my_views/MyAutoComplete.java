/*
 * Autocomplete box tied to a SearchableSpinner through setSearchableSpinner. Filtering runs for
 * any text length, and the back key goes to the spinner before the input method sees it.
 */
package ru.gs.sscclient.activities.task.fieldblocks.my_views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

/**
 * Search box of a {@link SearchableSpinner}: shows every item while empty, and the back key
 * closes the search and returns to the spinner instead of leaving the screen.
 */
public class MyAutoComplete extends AppCompatAutoCompleteTextView {

    private SearchableSpinner searchableSpinner;

    public MyAutoComplete(Context context) {
        super(context);
    }

    public MyAutoComplete(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyAutoComplete(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setSearchableSpinner(SearchableSpinner searchableSpinner) {
        this.searchableSpinner = searchableSpinner;
    }

    @Override
    public boolean enoughToFilter() {
        // Returning true ignores the threshold, so even with no characters typed the list filters
        // and shows every item.
        return true;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Only the key-up is consumed. The key-down, and every back press when no spinner is
        // linked, take the normal path.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && searchableSpinner != null) {
            searchableSpinner.removeFocus();
            return true;
        }
        return super.onKeyPreIme(keyCode, event);
    }
}

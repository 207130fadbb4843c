/*
 * Adapts a list of CatalogItem for spinners. It lets ArrayAdapter build each row's and drop-down
 * entry's TextView, then sets or clears the item's picture as a left drawable on that same view.
 */
package ru.gs.sscclient.mymodels;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * Shows catalog items as their names, with the item's picture (if any) left of the name.
 */
public class CatalogAdapter extends ArrayAdapter<CatalogItem> {

    /**
     * The same list the adapter was given, so changes made through the adapter appear in it too.
     */
    private final List<CatalogItem> items;

    public CatalogAdapter(Context context, List<CatalogItem> items) {
        // The platform spinner layouts whose text1 view shows the item text.
        this(context, android.R.layout.simple_spinner_item, android.R.id.text1, items);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }

    public CatalogAdapter(Context context, int resource, int textViewResourceId, List<CatalogItem> items) {
        super(context, resource, textViewResourceId, items);
        this.items = items;
    }

    public List<CatalogItem> getItems() {
        return items;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        return withIcon(super.getView(position, convertView, parent), position);
    }

    @Override
    public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
        return withIcon(super.getDropDownView(position, convertView, parent), position);
    }

    private View withIcon(View view, int position) {
        // Views that are not TextViews are returned without a picture change.
        if (view instanceof TextView) {
            CatalogItem item = getItem(position);
            TextView textView = (TextView) view;
            if (item != null && item.getIcon() != null) {
                // Drawn at the bitmap's intrinsic size, with a new drawable made on every bind.
                textView.setCompoundDrawablesWithIntrinsicBounds(
                        new BitmapDrawable(getContext().getResources(), item.getIcon()), null, null, null);
            } else {
                // Clearing is needed because row views are recycled; a reused view would otherwise
                // keep a previous item's picture.
                textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
        }
        return view;
    }
}

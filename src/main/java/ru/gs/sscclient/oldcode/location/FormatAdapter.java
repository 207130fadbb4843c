/*
 * Feeds the format list to a spinner. The closed spinner shows only the format name in a fresh
 * black `TextView`. Each drop-down row inflates `customViewId` and fills `R.id.format` with the
 * name and `R.id.format_desk` with the description. Positions index straight into
 * `Formats.getItem`, in the same order as the name array given to the superclass.
 */
package ru.gs.sscclient.oldcode.location;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import ru.gs.sscclient.R;

public class FormatAdapter extends ArrayAdapter<String> {
    Formats formats;
    Context context;
    int customViewId;

    public FormatAdapter(Context context, int
            customViewId, Formats formats) {
        // Both `getView` and `getDropDownView` are overridden, so the superclass's own row
        // building with this resource id is not used.
        super(context, R.id.format, formats.getFormatsArray());
        this.context = context;
        this.customViewId = customViewId;
        this.formats = formats;
    }

    @Override
    public View getDropDownView(int position, View
            convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View
            convertView, ViewGroup parent) {
        // `convertView` is ignored, and a new view is built on every call.
        TextView tv = new TextView(context);
        tv.setText(formats.getItem(position).getName());
        tv.setTextColor(Color.BLACK);
        return tv;
    }

    public View getCustomView(int position, View
            convertView, ViewGroup parent) {
        View row;
        // Inflating the layout for the
        // custom Spinner
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with the parent but attachToRoot false gives the row the parent's layout
        // params while the spinner does the attaching.
        row = inflater.inflate(this.customViewId, parent, false);
        // Declaring and Typecasting the textview in the inflated layout
        TextView tvLanguage = (TextView) row
                .findViewById(R.id.format);
        // Setting the format name
        tvLanguage.setText(formats.getItem(position).getName());
        // The layout must contain both ids, otherwise `findViewById` returns null and `setText`
        // throws.
        TextView tvDescription = (TextView) row
                .findViewById(R.id.format_desk);
        // Setting the format description
        tvDescription.setText(formats.getItem(position).getDescription());
        // return the row view.
        return row;
    }

}

/*
 * Builds one list row per entry in list, each a radio button showing that label and a drawable
 * taken from the same index of pref_map_images_array. list and codeList are read in parallel by
 * position: the row at position p is checked when codeList[p] equals the stored "map_selected"
 * preference. If the preference is unset, the default_map_type_index integer resource is used.
 * Every bound button is appended to buttonList, and a click unchecks every other button there and
 * saves that row's code as "map_selected".
 */
package ru.gs.sscclient.ui.settings;

import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;

import java.util.ArrayList;
import java.util.List;

import ru.gs.sscclient.MyApp;
import ru.gs.sscclient.R;

class MapTileAdapter extends BaseAdapter {
    /**
     * Row labels, and the only source of the row count.
     */
    List<String> list;
    /**
     * Preference codes by row, so it must hold at least as many entries as list, or get(position)
     * throws.
     */
    List<Integer> codeList;
    /**
     * Shared with the caller; every button bound in getView is appended here so a click can reach
     * the other rows.
     */
    List<RadioButton> buttonList;
    Context context;
    Dialog dialog;

    public MapTileAdapter(Context context, List<String> list, List<Integer> codeList, ArrayList<RadioButton> buttonList, Dialog diag) {
        this.list = list;
        this.codeList = codeList;
        this.buttonList = buttonList;
        this.context = context;
        this.dialog = diag;
    }

    @Override
    public int getCount() {
        // Row count comes from list alone; an empty list shows no rows and never touches codeList.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not the label, so callers must look up list themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    /**
     * Caches the radio button on the row view through its tag, so recycled rows skip findViewById.
     */
    class CustomHolder{
        private RadioButton rButton = null;
    }

    @Override
    public View getView(final  int position,View convertView,ViewGroup parent){
        CustomHolder holder;
        // Inflates only when no recycled view is offered; otherwise the holder stored on that view
        // is reused.
        if (convertView==null){
            convertView = LayoutInflater.from(context).inflate(R.layout.custom_list_preference_row, parent, false);
            holder = new CustomHolder();
            holder.rButton = (RadioButton)convertView.findViewById(R.id.custom_list_view_row_radio_button);
            convertView.setTag(holder);
        }else{
            holder = (CustomHolder)convertView.getTag();
        }
        // Text, image and checked state are all reset on every bind, because a recycled view still
        // shows whatever row it last held.
        holder.rButton.setText(list.get(position));
        // The typed array is opened for each bind and recycled once the one resource id has been
        // read.
        TypedArray typedArray = MyApp.context.getResources().obtainTypedArray(R.array.pref_map_images_array);
        // An index past the end of the typed array falls back to ic_draralor rather than
        // failing.
        int image = typedArray.getResourceId(position, R.drawable.ic_draralor);
        holder.rButton.setCompoundDrawablesWithIntrinsicBounds(image,0,0,0);
        typedArray.recycle();
        // The Integer from codeList is unboxed against the int preference, so values compare
        // numerically; e.g. codeList [0, 1, 2] with a stored 1 checks only the row at position 1.
        if (codeList.get(position)==MyApp.getGeneralPreference().getInt("map_selected",MyApp.getInstance().getResources().getInteger(R.integer.default_map_type_index))){
            holder.rButton.setChecked(true);
        }else{
            holder.rButton.setChecked(false);
        }


        // Recording the button lets a later click in any row uncheck this one.
        buttonList.add(holder.rButton);

        // The anonymous listener needs a final reference to this row's button.
        final CustomHolder finalHolder = holder;
        holder.rButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // behave as a radio group across all rows
                for (RadioButton button1 : buttonList) {
                    if (button1!= finalHolder.rButton) {
                        button1.setChecked(false);
                    }
                }
                // Saves the code for the clicked row; apply() commits the edit in memory and
                // writes to disk in the background.
                MyApp.getGeneralPreference().edit().putInt("map_selected",codeList.get(position)).apply();
            }
        });

        return  convertView;

    }
}

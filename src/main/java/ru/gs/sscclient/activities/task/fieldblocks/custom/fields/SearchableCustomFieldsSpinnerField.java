/*
 * Shows a custom field whose value is chosen from a fixed list in a searchable spinner. The
 * constructor does all the setup: it reads the possible values from the meta, wraps each one in a
 * CatalogItem keyed by its index, and installs an adapter and a selection listener. So
 * getBlockPartView simply hands back the prebuilt spinner, and listenerAttach has nothing left to
 * do. Each selection is pushed to the decorator through updateMapValue, and getCurrentValue
 * returns the text of the selected item.
 */
package ru.gs.sscclient.activities.task.fieldblocks.custom.fields;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import ru.gs.sscclient.R;
import ru.gs.sscclient.activities.task.fieldblocks.IFieldsManager;
import ru.gs.sscclient.activities.task.fieldblocks.ModifiedField;
import ru.gs.sscclient.activities.task.fieldblocks.SearchableSpinnerField;
import ru.gs.sscclient.activities.task.fieldblocks.UpdateClause;
import ru.gs.sscclient.activities.task.fieldblocks.custom.CustomFieldBlock;
import ru.gs.sscclient.activities.task.fieldblocks.custom.CustomFieldMeta;
import ru.gs.sscclient.activities.task.fieldblocks.custom.ICustomFieldsDecorator;
import ru.gs.sscclient.activities.task.fieldblocks.my_views.SearchableSpinner;
import ru.gs.sscclient.mymodels.CatalogAdapter;
import ru.gs.sscclient.mymodels.CatalogItem;

public class SearchableCustomFieldsSpinnerField extends CustomFieldBlock {

    /**
     * Possible values as read from the meta; positions here match adapter positions, which
     * setSelected relies on.
     */
    final private String[] data;
    SearchableSpinner searchableSpinner;

    public SearchableCustomFieldsSpinnerField(Context context, final ICustomFieldsDecorator customFieldsUpdater, CustomFieldMeta customFieldMeta) {
        super(context, customFieldsUpdater, customFieldMeta);
        data = customFieldMeta.getPossibleValuesArray();
        searchableSpinner = new SearchableSpinner(context, null);
        List<CatalogItem> list = new ArrayList<>();
        for (int i = 0; i < data.length; i++) {
            // The index doubles as the item id, so item i shows data[i] untouched.
            list.add(i, new CatalogItem(i, data[i], null));
        }
        CustomCatalogItem spinnerAdapter = new CustomCatalogItem(context, list);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        searchableSpinner.setAdapter(spinnerAdapter);
        // A SearchableSpinnerField is used here only as a selection listener; its field-related
        // methods are stubbed with null results or empty bodies, and only onItemSelected does
        // work.
        searchableSpinner.setOnItemSelectedListener(new SearchableSpinnerField(null, null) {
            @Override
            protected CatalogItem getTaskDataItem() {
                return null;
            }

            @Override
            public String getRequiredCapabilities() {
                return null;
            }

            @Override
            public void updateState(IFieldsManager authFieldsUpdater, UpdateClause operation) {

            }

            @Override
            public String getFieldName(Resources resources) {
                return null;
            }

            @Override
            public void putChanges(List<ModifiedField> modifiedFields, Resources resources) {

            }

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                customFieldsUpdater.updateMapValue(SearchableCustomFieldsSpinnerField.this);
            }
        });
    }

    @Override
    public void setInitialValue(String value) throws JSONException {
        if (value != null) {
            setSelected(value);
        }
    }

    private void setSelected(String valueToSelect) {
        if (valueToSelect == null) {
            valueToSelect = "";
        }
        for (int i = 0; i < data.length; i++) {
            // Entries are trimmed before comparing but the value is not: with data " A " the value
            // "A" selects it, while " A" does not. The first match wins, and no match leaves the
            // selection unchanged.
            if (data[i].trim().equals(valueToSelect)) {
                searchableSpinner.setSelection(i);
                break;
            }
        }
    }

    @Override
    public String getCurrentValue() {
        // Returns the entry exactly as stored in data, without the trimming used by setSelected.
        return searchableSpinner.getSelectedItem().getValue();
    }

    @Override
    public View getBlockPartView(Context context, ViewGroup viewContainer) {
        return searchableSpinner;
    }

    @Override
    public boolean haveHeader() {
        return true;
    }

    /**
     * Empty because the selection listener is already attached in the constructor.
     */
    @Override
    protected void listenerAttach() {
    }

    /**
     * Adapter that renders both the closed spinner and its drop-down rows with the same text-only
     * layout, showing each item's value.
     */
    public static class CustomCatalogItem extends CatalogAdapter {
        public CustomCatalogItem(Context context, List<CatalogItem> items) {
            super(context, R.layout.catalog_item_without_image_dropdown, R.id.file_name, items);
        }
        
        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            DropDownViewHolder holder;
            // A recycled row already carries its holder in the tag, so the text view is looked up
            // only once per inflated row.
            if (convertView == null) {
                holder = new DropDownViewHolder();
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.catalog_item_without_image_dropdown, parent, false);
                holder.text = (TextView) convertView.findViewById(R.id.file_name);
                convertView.setTag(holder);
            } else
                holder = (DropDownViewHolder) convertView.getTag();

            holder.text.setText(getItems().get(position).getValue());
            return convertView;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.catalog_item_without_image_dropdown, parent, false);
                holder.text = (TextView) convertView.findViewById(R.id.file_name);
                convertView.setTag(holder);
            } else
                holder = (ViewHolder) convertView.getTag();

            // Same binding as the drop-down row; the holder type differs but holds the same single
            // text view.
            holder.text.setText(getItems().get(position).getValue());
            return convertView;
        }

        static class ViewHolder {
            TextView text;
        }

        static class DropDownViewHolder {
            TextView text;
        }
    }

}

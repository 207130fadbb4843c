/*
 * Renders each task card of the inherited list as a compact row. getView inflates
 * task_compact_item or reuses a recycled row, and keeps a CompactViewHolder in the row's tag so
 * the view lookups run once per row. The holder's fill reads the card's ShortNewsExt and writes
 * the status, type, HTML title, Usluga custom field and category name into the row. It also tints
 * the row background by status name through bgColor and bgColorFromStatus. findViews must run
 * before fill, because fill writes through the fields that findViews sets.
 */
package ru.gs.sscclient.fragments.tasks;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONObject;

import ru.gs.sscclient.R;
import ru.gs.sscclient.jext.multi.lazy.ShortNewsExt;
import ru.gs.sscclient.mngrs.task.TaskCard;

public class CompactNewsAdapter extends NewsAdapter{

    public CompactNewsAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CompactViewHolder compactViewHolder;
        if (convertView == null) {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            convertView = layoutInflater.inflate(R.layout.task_compact_item, parent, false);
            compactViewHolder = new CompactViewHolder(context);
            compactViewHolder.findViews(convertView);
            convertView.setTag(compactViewHolder);
        } else {
            compactViewHolder = (CompactViewHolder) convertView.getTag();
            // A recycled row can arrive without a holder in its tag; one is built and attached
            // here so that fill never receives a null holder.
            if (compactViewHolder==null){
                compactViewHolder = new CompactViewHolder(context);
                compactViewHolder.findViews(convertView);
                convertView.setTag(compactViewHolder);
            }
        }
        // Position indexes the elements list inherited from NewsAdapter, and fill rebinds the
        // reused row to that card.
        compactViewHolder.fill(this.elements.get(position));
        return convertView;

    }
    /**
     * Holds the row's views so they are looked up only once; it is an inner class tied to its
     * adapter.
     */
    public class CompactViewHolder {
        Context context;
        public CompactViewHolder(Context context) {
            this.context = context;
        }
        public TextView assigned_status;
        public TextView time_expired;
        public TextView type_name;
        public TextView title;
        public TextView custom_field;
        public TextView error;
        public LinearLayout layoutForColor;

        void findViews(View convertView) {
            this.assigned_status = (TextView) convertView.findViewById(R.id.assigned_status);
            this.time_expired = (TextView) convertView.findViewById(R.id.time_expires);
            this.type_name = (TextView) convertView.findViewById(R.id.type_name);
            this.title = (TextView) convertView.findViewById(R.id.title);
            this.custom_field = (TextView) convertView.findViewById(R.id.custom_field);
            this.error = (TextView) convertView.findViewById(R.id.error);
            layoutForColor = (LinearLayout) convertView.findViewById(R.id.layoutForColor);
        }

        void fill(final TaskCard task) {
            ShortNewsExt shortNewsExt = task.shortNewsExt;

            // The status name drives both the colour and the label, and it must be non-null
            // because bgColorFromStatus calls equalsIgnoreCase on it.
            layoutForColor.setBackgroundColor(bgColor(shortNewsExt.getStatusName()));
            assigned_status.setText(shortNewsExt.getStatusName());
            type_name.setText(shortNewsExt.getNewsTypeName());
            title.setText(Html.fromHtml(shortNewsExt.getTitle()));
            JSONObject customFields = shortNewsExt.getCustomFields();
            String uslugaName;
            // Any failure here falls back to "-": customFields being null, the Usluga object
            // missing, or its value key missing.
            try {
                uslugaName = customFields.getJSONObject("Usluga").getString("value");
            } catch (Exception e){
                e.printStackTrace();
                uslugaName = "-";
            }
            custom_field.setText(uslugaName);

            // The time_expired view is given the category name.
            time_expired.setText(shortNewsExt.getCategoryName());
        }

        int bgColor(String status) {
            return Color.parseColor(bgColorFromStatus(status));
        }

        /**
         * Each status must match in full, ignoring case, and any status not listed gets grey
         * #AAAAAA. The eight-digit values are ARGB with alpha 7F, which is about half transparent,
         * except #FFC891E7, which is opaque; the six-digit #E26568 is parsed as opaque RGB.
         */
        String bgColorFromStatus(String status){
            if (status.equalsIgnoreCase("новое")){
                return "#7F93D4D4";
            } else if(status.equalsIgnoreCase("назначено")){
                return "#7FFFD377";
            } else if(status.equalsIgnoreCase("передать")){
                return "#7FFFFF7D";
            }else if(status.equalsIgnoreCase("выполнено")){
                return "#7FD2F35C";
            }else if(status.equalsIgnoreCase("принято")){
                return "#7F9BFBE1";
            } else if (status.equalsIgnoreCase("на объекте")){
                return "#FFC891E7";
            } else if (status.equalsIgnoreCase("дз")) {
                return "#E26568";
            } else {
                return "#AAAAAA";
            }
        }
    }
}

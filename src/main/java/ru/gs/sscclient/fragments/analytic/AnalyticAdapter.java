/*
 * Supplies an AdapterView with rows of analytic counts. add appends to a master list and reapplies
 * the current text filter, which copies the matching rows into the visible list that getCount,
 * getItem and getView read. Each row view is inflated once and paired with a ViewHolder kept in
 * its tag. On every bind, the holder writes an element's title, icon, percentage, per-status
 * counts and a pie graph of those counts, using status names and colors it loaded when it was
 * built.
 */
package ru.gs.sscclient.fragments.analytic;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.echo.holographlibrary.PieGraph;
import com.echo.holographlibrary.PieSlice;

import java.util.ArrayList;
import java.util.List;

import ru.gs.sscclient.R;
import ru.gs.sscclient.charts.ColorSource;
import ru.gs.sscclient.db.DB;
import ru.gs.sscclient.mymodels.AnalyticCountElement;

import timber.log.Timber;

public class AnalyticAdapter extends BaseAdapter {

    /**
     * Rows currently shown. Only filterData changes this list, always rebuilding it from
     * originalElements.
     */
    private final List<AnalyticCountElement> elements = new ArrayList<>();
    /**
     * Every element added, unfiltered; getOriginalCount reports its size even when the filter
     * hides rows.
     */
    private final List<AnalyticCountElement> originalElements = new ArrayList<>();

    List<Integer> editPackagesNewsIds = new ArrayList<>();

    /**
     * Last query passed to filterData. It starts empty, so add shows everything until a filter is
     * set.
     */
    String filterQuery = "";

    Context context;

    public AnalyticAdapter(Context context) {
        this.context = context;
    }

    /**
     * Reruns the stored filter after appending, so new elements that don't match stay hidden and
     * the view is notified.
     */
    public void add(List<AnalyticCountElement> elements) {
        originalElements.addAll(elements);
        filterData(filterQuery);
    }

    /**
     * Empties only the master list; the visible rows and the attached view keep their contents
     * until add or filterData rebuilds them.
     */
    public void clearData() {
        if (!originalElements.isEmpty()) {
            originalElements.clear();
        }
    }

    /**
     * Case-insensitive substring match on getName: a query of "Ab" keeps a row named "Cabin"
     * because both are lowercased first. An empty query shows all rows in master order; a null
     * query throws at toLowerCase.
     */
    public void filterData(String cs) {
        filterQuery = cs;
        String lowerCaseSearchText = cs.toLowerCase();
        elements.clear();
        if (lowerCaseSearchText.isEmpty()) {
            elements.addAll(originalElements);
        } else {
            for (AnalyticCountElement account : originalElements) {
                String name = account.getName().toLowerCase();
                if (name.contains(lowerCaseSearchText)) {
                    elements.add(account);
                }
            }
        }
        notifyDataSetChanged();
    }

    public void setEditPackagesIds(List<Integer> editPackagesIds) {
        this.editPackagesNewsIds = editPackagesIds;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup paret) {
        Timber.tag("TaskAdapter getView").i(String.format("position %s", position));
        ViewHolder viewHolder;
        // A fresh view gets a holder stored in its tag, while a recycled view reuses its holder,
        // so view lookups and status setup happen once per view rather than once per row.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.chart_bar_element, paret, false);
            viewHolder = new ViewHolder(context);
            viewHolder.findViews(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // fill must overwrite every field, because a recycled view still shows the previous row's
        // values.
        viewHolder.fill(elements.get(position));

        return convertView;
    }

    @Override
    public int getCount() {
        return elements.size();
    }

    public int getOriginalCount() {
        return originalElements.size();
    }

    @Override
    public AnalyticCountElement getItem(int position) {
        return elements.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Names and colors are read once in the constructor, so status changes made later reach only
     * rows inflated afterwards.
     */
    public static class ViewHolder {

        public ImageView icon;
        public TextView titleView;
        public TextView countView;
        public TextView percentView;
        public ProgressBar progressBar;
        public PieGraph pieGraph;

        public TextView statusNewPercent;
        public ImageView newIcon;
        public TextView statusAssignedPercent;
        public ImageView assignedIcon;
        public TextView statusDonePercent;
        public ImageView doneIcon;

        TextView newTextView;
        TextView assignTextView;
        TextView doneTextView;

        String statusNew;
        String statusAssign;
        String statusDone;

        int statusNewColor;
        int statusAssignColor;
        int statusDoneColor;

        Context context;

        Handler handler = new Handler();

        public ViewHolder(Context context) {
            this.context = context;

            statusNew = DB.STATUSES.getDefaultStatusName();
            statusAssign = DB.STATUSES.getMiddleStatusName();
            statusDone = DB.STATUSES.getClosedStatusName();

            statusNewColor = ColorSource.getColor(DB.STATUSES.getDefaultStatus());
            statusAssignColor = ColorSource.getColor(DB.STATUSES.getMiddleStatus());
            statusDoneColor = ColorSource.getColor(DB.STATUSES.getClosedStatus());

        }

        /**
         * Must run before fill, which uses the views found here. The graph thickness is set once
         * per inflated row, since the holder stays with that row.
         */
        void findViews(View v) {
            icon = v.findViewById(ru.gs.rest.R.id.icon);
            newIcon = v.findViewById(R.id.status_new_percent_image_view);
            assignedIcon = v.findViewById(R.id.status_assigned_percent_image_view);
            doneIcon = v.findViewById(R.id.status_done_percent_image_view);
            titleView = v.findViewById(R.id.file_name);
            countView = v.findViewById(R.id.count);
            percentView = v.findViewById(R.id.percent);
            progressBar = v.findViewById(R.id.progress_bar);
            pieGraph = v.findViewById(R.id.graph);
            pieGraph.setThickness(14);
            statusNewPercent = v.findViewById(R.id.status_new_percent);
            statusAssignedPercent = v.findViewById(R.id.status_assigned_percent);
            statusDonePercent = v.findViewById(R.id.status_done_percent);
            newTextView = v.findViewById(R.id.new_text_view);
            assignTextView = v.findViewById(R.id.assign_text_view);
            doneTextView = v.findViewById(R.id.done_text_view);
        }

        void fill(AnalyticCountElement element) {
            // Статусы. Цвета объявлены ранее с параметрами по умолчанию.
            newTextView.setText(statusNew);
            assignTextView.setText(statusAssign);
            doneTextView.setText(statusDone);
            // A color of 0 leaves that legend icon's background as the layout defines it; the pie
            // slices below still use the value unchanged.
            if (statusNewColor != 0) {
                newIcon.setBackgroundColor(statusNewColor);
            }
            if (statusAssignColor != 0) {
                assignedIcon.setBackgroundColor(statusAssignColor);
            }
            if (statusDoneColor != 0) {
                doneIcon.setBackgroundColor(statusDoneColor);
            }
            icon.setImageBitmap(element.getIcon());
            titleView.setText(element.getName());
            // Above 1 shows one decimal, so 12.345 becomes "12.3%". Exactly 0 shows "0%". Anything
            // else, including exactly 1, shows two decimals, so 0.456 becomes "0.46%". The default
            // locale may make the separator a comma.
            float percent = element.getPercent();
            if (percent > 1) {
                percentView.setText(String.format("%.1f%%", percent));
            } else if (percent == 0) {
                percentView.setText("0%");
            } else {
                percentView.setText(String.format("%.2f%%", percent));
            }
            // Cleared first because the reused graph still holds the previous row's slices.
            pieGraph.removeSlices();
            PieSlice slice;

            float[] pieSliceValues = new float[]{element.getStatusNew(), element.getStatusAssigned(), element.getStatusDone()};

            statusNewPercent.setText(Integer.toString(element.getStatusNew()));
            statusAssignedPercent.setText(Integer.toString(element.getStatusAssigned()));
            statusDonePercent.setText(Integer.toString(element.getStatusDone()));

            // Only nonzero counts get a slice: counts of 3, 0 and 5 give two slices of 3 and 5, in
            // new, assigned, done order.
            if (element.getStatusNew() != 0) {
                slice = new PieSlice();
                slice.setColor(statusNewColor);
                slice.setValue(element.getStatusNew());
                slice.setTitle(Integer.toString(element.getStatusNew()));
                pieGraph.addSlice(slice);
            }
            if (element.getStatusAssigned() != 0) {
                slice = new PieSlice();
                slice.setColor(statusAssignColor);
                slice.setTitle(Integer.toString(element.getStatusAssigned()));
                slice.setValue(element.getStatusAssigned());
                pieGraph.addSlice(slice);
            }
            if (element.getStatusDone() != 0) {
                slice = new PieSlice();
                slice.setColor(statusDoneColor);
                slice.setValue(element.getStatusDone());
                pieGraph.addSlice(slice);
            }

            countView.setText(element.getValue() + "");
        }

        /**
         * Sizes a bar as a share of its frame's width, with percent on a 0–100 scale: 25 in a
         * 400-pixel frame gives 100 pixels. getWidth returns 0 before layout, which gives a width
         * of 0, so run this only after the frame is measured.
         */
        static class ProgressViewChanger implements Runnable {

            View progressBar;
            View frameLayout;
            float percent;

            ProgressViewChanger(View frameLayout, View progressBar, float percent) {
                this.frameLayout = frameLayout;
                this.progressBar = progressBar;
                this.percent = percent;
            }

            @Override
            public void run() {
                int width = (int) (percent * frameLayout.getWidth() / 100f);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, FrameLayout.LayoutParams.MATCH_PARENT);
                progressBar.setLayoutParams(layoutParams);
            }
        }
    }

}

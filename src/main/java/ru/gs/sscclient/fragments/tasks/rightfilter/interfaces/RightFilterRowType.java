/*
 * Defines the contract for one row of the right-side task filter list in a RecyclerView. Each row
 * reports an integer view type taken from the constants here and binds its own data into a
 * ViewHolder, so the list can choose a layout by number and hand binding back to the row object.
 */
package ru.gs.sscclient.fragments.tasks.rightfilter.interfaces;

import androidx.recyclerview.widget.RecyclerView;

public interface RightFilterRowType {


    /**
     * The row-type codes run from 0 to 21 with no gaps or repeats. A new row kind needs a value
     * not yet used, because getItemViewType returns only this number to tell rows apart.
     */
    public static final int TASK_ID_ROW_TYPE = 0;
    public static final int WORDS_TASK_ROW_TYPE = 1;
    public static final int QUICK_SORT_ROW_TYPE = 2;
    public static final int SORT_ROW_TYPE = 3;
    public static final int DIRECTION_SORT_ROW_TYPE = 4;
    public static final int STAGES_ROW_TYPE = 5;
    public static final int UPDATE_DATE_SORT_ROW_TYPE = 6;
    public static final int DEADLINE_DATE_SORT_ROW_TYPE = 7;
    public static final int CREATION_DATE_SORT_ROW_TYPE = 8;
    public static final int EXPIRED_ROW_TYPE = 9;
    public static final int STATUS_HEADER_ROW_TYPE = 10;
    public static final int STATUS_ROW_TYPE = 11;
    public static final int PRIORITY_HEADER_ROW_TYPE = 12;
    public static final int PRIORITY_ROW_TYPE = 13;
    public static final int NEWS_TYPE_ROW_TYPE = 14;
    public static final int CUSTOM_FIELD_ROW_TYPE = 15;
    public static final int ORGANIZATION_ROW_TYPE = 16;
    public static final int ASSIGNED_ORG_ROW_TYPE = 17;
    public static final int ASSIGNED_USER_HEADER_ROW_TYPE = 18;
    public static final int ASSIGNED_USER_DEP_NAME_ROW_TYPE = 19;
    public static final int ASSIGNED_USER_ROW_TYPE = 20;
    public static final int SPACE_ROW_TYPE = 21;

    public int getItemViewType();

    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder);


}

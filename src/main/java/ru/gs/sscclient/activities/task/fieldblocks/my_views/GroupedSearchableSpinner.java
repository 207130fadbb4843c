/*
 * An empty frame layout that passes each of the four standard view constructors to FrameLayout, so
 * it can be created from code or from layout XML.
 */
package ru.gs.sscclient.activities.task.fieldblocks.my_views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Adds no state or behaviour of its own; layout and child handling are those of FrameLayout.
 */
public class GroupedSearchableSpinner extends FrameLayout {

    public GroupedSearchableSpinner(@NonNull Context context) {
        super(context);
    }

    public GroupedSearchableSpinner(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GroupedSearchableSpinner(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public GroupedSearchableSpinner(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}

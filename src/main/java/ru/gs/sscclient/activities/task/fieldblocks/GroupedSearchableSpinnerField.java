/*
 * Abstract base for fields built around a GroupedSearchableSpinner; as an item-selected listener
 * it leaves both callbacks to subclasses, which also create the spinner and store it in the shared
 * field.
 */
package ru.gs.sscclient.activities.task.fieldblocks;

import android.widget.AdapterView;

import ru.gs.sscclient.activities.task.data.EditableTask;
import ru.gs.sscclient.activities.task.fieldblocks.my_views.GroupedSearchableSpinner;

public abstract class GroupedSearchableSpinnerField extends ObservableField implements AdapterView.OnItemSelectedListener {

    protected GroupedSearchableSpinner spinner;

    public GroupedSearchableSpinnerField(IObservableFieldManager updateStateObservable, EditableTask task) {
        super(updateStateObservable, task);
    }

}

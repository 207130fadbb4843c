/*
 * Keeps the custom field blocks that share one group name, in insertion order, and renders a bold
 * italic 18sp title for groups whose name is not empty.
 */
package ru.gs.sscclient.activities.task.fieldblocks.custom;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class FieldGroup implements Iterable<CustomFieldBlock> {

    List<CustomFieldBlock> fields;
    String groupName;

    FieldGroup(String groupName) {
        fields = new LinkedList<>();
        this.groupName = groupName;
    }

    public String getName() {
        return groupName;
    }

    public boolean haveHeader() {
        // An empty name marks ungrouped fields, which are laid out without a title.
        return !groupName.isEmpty();
    }

    public View createHeaderView(Context context, LayoutInflater inflater) {
        TextView groupName = new TextView(context);
        groupName.setTypeface(null, Typeface.BOLD_ITALIC);
        groupName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        groupName.setText(this.groupName);
        return groupName;
    }

    public void add(CustomFieldBlock customField) {
        fields.add(customField);
    }

    public boolean inThisGroup(ICustomFieldMeta newField) {
        // Membership is an exact, case-sensitive match of this group's name against the meta's
        // group name.
        return groupName.equals(newField.getGroupName());
    }

    @Override
    public Iterator<CustomFieldBlock> iterator() {
        return fields.iterator();
    }

}

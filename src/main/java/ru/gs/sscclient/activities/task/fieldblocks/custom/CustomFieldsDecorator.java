/*
 * Presents all custom fields of a task to the field manager as one IField, delegating to per-field
 * blocks held in a CustomBlocksContainer and grouped for display. initView only stores the context
 * and creates the ViewBuilder, so it must run before updateState or the UI state setters, which
 * use that builder. On a type change or reinit, updateState rebuilds the blocks, lays out their
 * views, seeds defaults for new tasks and loads stored values. Blocks report edits through
 * updateMapValue into the task's custom field map, and putChanges diffs that map against the
 * original task.
 */
package ru.gs.sscclient.activities.task.fieldblocks.custom;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.json.JSONException;

import ru.gs.rest.server.SscRestServer;
import ru.gs.sscclient.R;
import ru.gs.sscclient.activities.task.data.CustomFieldValue;
import ru.gs.sscclient.activities.task.data.CustomFieldsValueMap;
import ru.gs.sscclient.activities.task.data.EditableTask;
import ru.gs.sscclient.activities.task.fieldblocks.IField;
import ru.gs.sscclient.activities.task.fieldblocks.IFieldsManager;
import ru.gs.sscclient.activities.task.fieldblocks.ModifiedField;
import ru.gs.sscclient.activities.task.fieldblocks.UpdateClause;
import ru.gs.sscclient.mymodels.AppAccount;
import ru.gs.sscclient.utils.logs.FileLog;

public class CustomFieldsDecorator implements IField, ICustomFieldsDecorator {

    EditableTask task;
    CustomBlocksContainer customBlocksContainer;
    Context context;
    ViewBuilder viewBuilder;
    /**
     * Set by setUiStateAllowed and setUiStateDenied, and gates both updateMapValue and the change
     * list built in putChanges.
     */
    boolean isEnabled;

    public CustomFieldsDecorator(Context context, EditableTask task) throws JSONException {
        this.task = task;
        customBlocksContainer = new CustomBlocksContainer(context, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        FileLog.i("onActivityResult " + requestCode);
        for (CustomFieldBlock rf : customBlocksContainer) {
            // Blocks are matched by a request code of field id plus 1000, so field 7 answers to
            // 1007, and each block whose id matches gets the result.
            if(rf.customFieldMeta.id + 1000 == requestCode)
                rf.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public View initView(Context context, ViewGroup viewContainer, View.OnClickListener onLockClickListener) {
        viewBuilder = new ViewBuilder(context.getResources().getColor(R.color.pair_to_new_activity_background));
        this.context = context;
        // No view of its own is returned, because the field views are built later by updateState
        // inside the dynamical_fields layout.
        return null;
    }

    @Override
    public String getFieldName(Resources res) {
        return context.getString(R.string.additional_fields);
    }

    @Override
    public void updateState(IFieldsManager fm, UpdateClause clause) {
        try {
            // Other clauses are ignored, so blocks and views are only rebuilt when the type
            // changes or a reinit is requested.
            if(clause == UpdateClause.TYPE || clause == UpdateClause.REINIT_CUSTOM_FIELDS) {
                customBlocksContainer.buildNewList(task.getType().getId());
                LinearLayout layout = fm.getViewContainer().findViewById(R.id.dynamical_fields);
                viewBuilder.addViews(fm.getActivity(), layout, fm.getOnLockClickListener());
                // Defaults are written into the task only for new tasks, and this happens before
                // setInitialValues, which then loads values from the task's custom field map into
                // the blocks.
                if(fm.getCapabilityManager().isNew())
                    putDefaultValues();
                setInitialValues();
            }
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public String getRequiredCapabilities() {
        // Servers newer than 0.16.0 use a dedicated update_custom_fields capability, while older
        // ones fall back to the general update capability.
        if(SscRestServer.versionAbove(AppAccount.get().getCerebellumServerVersion(),"0.16.0"))
            return "update_custom_fields";
        return "update";
    }

    @Override
    public boolean haveHeader() {
        return false;
    }

    @Override
    public void setUiStateAllowed(Set<String> capabilities) {
        viewBuilder.groupsHeaderEnable(true);
        for(IField cfb : customBlocksContainer)
            cfb.setUiStateAllowed(capabilities);
        isEnabled = true;
    }

    @Override
    public void setUiStateDenied(Set<String> capabilities) {
        viewBuilder.groupsHeaderEnable(false);
        for(IField cfb : customBlocksContainer)
            cfb.setUiStateDenied(capabilities);
        isEnabled = false;
    }

    public boolean isEnabled() {
        return isEnabled;
    }


    public CustomBlocksContainer getCustomBlocksContainer() {
        return customBlocksContainer;
    }

    @Override
    public void putChanges(List<ModifiedField> changeList, Resources res) {

        CustomFieldsValueMap changedCustomFields = task.getCustomFields();

        HashMap<String, CustomFieldValue> originalCustomFields;

        // Without an original task every stored value counts as new, since it is compared with an
        // empty map.
        if(task.getOriginal()!=null)
            originalCustomFields = task.getOriginal().getCustomFields();
        else
            originalCustomFields = new HashMap<>();

        // An original task without a custom field map yields no changes.
        if(originalCustomFields == null) {
            return;
        }
        String translit;
        CustomFieldValue originalValue, changedValue = null;
        for(CustomFieldBlock cfb: customBlocksContainer) {
            translit = cfb.getMeta().getTranslit();
            originalValue = originalCustomFields.get(translit);
            changedValue = changedCustomFields.get(translit);
            // Fields are compared by translit key. For example, an absent original and a changed
            // value "5" differ and yield a ModifiedField. Nothing is reported while the decorator
            // is disabled.
            if(!customValuesEquals(originalValue, changedValue) && isEnabled)
                changeList.add(new ModifiedField(cfb.getFieldName(), originalValue, changedValue));
        }


        HashMap<String, CustomFieldValue> removalCustomFields = new HashMap<>(originalCustomFields);
        for(CustomFieldBlock cfb: customBlocksContainer) {
            removalCustomFields.remove(cfb.getMeta().getTranslit());
        }

        System.out.println();
    }

    public static boolean customValuesEquals(CustomFieldValue customFieldValue, CustomFieldValue customFieldValue2) {
        // Only the string values are compared, so a missing entry and an entry holding null are
        // equal. Both null gives true. null against "x" fails the second clause because
        // "x".equals(null) is false. "x" against "x" gives true.
        String v1 = (customFieldValue != null)?customFieldValue.getValue():null;
        String v2 = (customFieldValue2 != null)?customFieldValue2.getValue():null;
        return (v1 == null || v1.equals(v2))
                && (v2 == null || v2.equals(v1))
                ;
    }

    public void setInitialValues() throws JSONException {
        CustomFieldsValueMap customFields = task.getCustomFields();
        String translit;
        for (CustomFieldBlock cfb : customBlocksContainer) {
            translit = cfb.getMeta().getTranslit();
            // Blocks with no stored entry get no initial value, but every block gets its listener
            // attached after any initial value is set.
            if (customFields.containsKey(translit))
                cfb.setInitialValue(customFields.get(translit).getValue());
            cfb.listenerAttach();
        }
    }

    public void putDefaultValues() {
        for (CustomFieldBlock cfb : customBlocksContainer)
            task.getCustomFields().putDefaultValue(cfb.getMeta().getTranslit(), cfb.getMeta().getFieldId(), cfb.getMeta().getDefaultValue());
    }

    @Override
    public void updateMapValue(CustomFieldBlock cfb) {
        // Edits made while the UI is denied do not reach the task.
        if(isEnabled()) {
            task.updateCustomFields(cfb.getMeta().getTranslit(), cfb.getMeta().getFieldId(), cfb.getCurrentValue());
        }
    }

    /**
     * Unlike the block overload, this writes regardless of isEnabled.
     */
    public void updateMapValue(String translit, int id, String value) {
        task.updateCustomFields(translit, id, value);
    }



    public class ViewBuilder {
        List<View> groupsHeaderList = new LinkedList<>();
        int secondBgColor;

        public ViewBuilder(int secondBgColor) {
            this.secondBgColor = secondBgColor;
        }

        public void addViews(Context context, LinearLayout mainLinearLayout, View.OnClickListener onLockClickListener) {
            LayoutInflater inflater = LayoutInflater.from(context);
            // Old headers and views are cleared first so a rebuild after a type change does not
            // duplicate them.
            groupsHeaderList.clear();
            mainLinearLayout.removeAllViews();
            // g is incremented before the check, so the first group (g = 1) keeps the default
            // background and the second group (g = 2) gets secondBgColor.
            int g=0;
            for (FieldGroup fieldGroup :
                    customBlocksContainer.getGroups()) {
                g++;
                LinearLayout llContainer = getLLContainer(context, inflater);
                // every second group gets an alternate background
                if (g % 2 == 0) llContainer.setBackgroundColor(secondBgColor);
                mainLinearLayout.addView(llContainer);
                // Only named groups get a header, and only those headers are later enabled or
                // disabled by groupsHeaderEnable.
                if(fieldGroup.haveHeader()) {
                    View groupHeader = fieldGroup.createHeaderView(context, inflater);
                    groupsHeaderList.add(groupHeader);
                    llContainer.addView(groupHeader);
                }


                for (CustomFieldBlock cfb : fieldGroup)
                    cfb.initView(context, llContainer, onLockClickListener);

            }
        }

        private LinearLayout getLLContainer(Context context, LayoutInflater inflater) {
            return (LinearLayout) inflater.inflate(R.layout.fields_container, null);
        }

        public void groupsHeaderEnable(boolean enable) {
            for(View groupHeader : groupsHeaderList)
                groupHeader.setEnabled(enable);
        }
    }


}

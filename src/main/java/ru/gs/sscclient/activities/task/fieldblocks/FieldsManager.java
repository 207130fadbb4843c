/*
 * Owns the ordered list of fields on the task screen and coordinates them. initFields picks which
 * fields exist from the current account (ghost, god, user or client role, server version, map
 * flag) and from whether the task is new. notifyHasUpdate with INIT_VIEW clears the containers and
 * builds each field's view in list order. Any other clause makes every field update its state,
 * after which the CapabilitiesManager applies allowed or denied UI. getChanges collects
 * ModifiedField entries from all fields; when sending, it reverts values changed through disabled
 * fields instead of reporting them. Activity results and permission grants are forwarded to
 * fields, and one shared lock listener explains why a field cannot be edited.
 */
package ru.gs.sscclient.activities.task.fieldblocks;

import android.content.Context;
import android.content.Intent;
import android.text.SpannedString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;

import ru.gs.rest.server.SscRestServer;
import ru.gs.sscclient.MyApp;
import ru.gs.sscclient.R;
import ru.gs.sscclient.activities.task.RequirePermission;
import ru.gs.sscclient.activities.task.capabilities.CapabilitiesManager;
import ru.gs.sscclient.activities.task.data.CustomFieldValue;
import ru.gs.sscclient.activities.task.data.EditableTask;
import ru.gs.sscclient.activities.task.fieldblocks.custom.CustomFieldBlock;
import ru.gs.sscclient.activities.task.fieldblocks.custom.CustomFieldsDecorator;
import ru.gs.sscclient.activities.task.fieldblocks.fields.AssignedDepField;
import ru.gs.sscclient.activities.task.fieldblocks.fields.AssignedUserField;
import ru.gs.sscclient.activities.task.fieldblocks.fields.CategoryField;
import ru.gs.sscclient.activities.task.fieldblocks.fields.CommentsField;
import ru.gs.sscclient.activities.task.fieldblocks.fields.ConfirmField;
import ru.gs.sscclient.activities.task.fieldblocks.fields.CreatorInfoField;
import ru.gs.sscclient.activities.task.fieldblocks.fields.DeadlineField;
import ru.gs.sscclient.activities.task.fieldblocks.fields.DepartmentField;
import ru.gs.sscclient.activities.task.fieldblocks.fields.GalleryField;
import ru.gs.sscclient.activities.task.fieldblocks.fields.LeftTimeField;
import ru.gs.sscclient.activities.task.fieldblocks.fields.LinkedObjectField;
import ru.gs.sscclient.activities.task.fieldblocks.fields.MapField;
import ru.gs.sscclient.activities.task.fieldblocks.fields.RatingField;
import ru.gs.sscclient.activities.task.fieldblocks.fields.StatusField;
import ru.gs.sscclient.activities.task.fieldblocks.fields.TextField;
import ru.gs.sscclient.activities.task.fieldblocks.fields.TitleField;
import ru.gs.sscclient.activities.task.fieldblocks.fields.TypeField;
import ru.gs.sscclient.activities.task.fieldblocks.fields.contracts.ContractField;
import ru.gs.sscclient.activities.task.fieldblocks.fields.newstype.NewsTypeField;
import ru.gs.sscclient.activities.task.fieldblocks.fields.serviceobjects.ServiceObjectField;
import ru.gs.sscclient.mngrs.dialogs.ErrorDialog;
import ru.gs.sscclient.mymodels.AppAccount;
import ru.gs.sscclient.utils.logs.FileLog;

public class FieldsManager implements IFieldsManager, IObservableFieldManager,
        RequirePermission {

    /**
     * Field order here is display order. Iterating a synchronized list needs the list's own lock,
     * which onActivityResult takes.
     */
    final List<IField> iFields = Collections.synchronizedList(new LinkedList<IField>());

    private AppCompatActivity activity;
    private EditableTask task;
    private ViewGroup viewContainer;
    boolean firstSetted;
    private CapabilitiesManager capabilitiesManager;

    public FieldsManager(AppCompatActivity activity, ViewGroup viewContainer, EditableTask task,
                         CapabilitiesManager capabilitiesManager) {

        this.activity = activity;
        this.task = task;
        this.viewContainer = viewContainer;
        this.capabilitiesManager = capabilitiesManager;
    }

    /**
     * Rebuilds the field list for the current account and task state; views are not created here
     * but on a later INIT_VIEW notification. For example, an existing task for a non-ghost,
     * map-enabled account also gets LinkedObjectField, the confirm, status, comments and rating
     * fields, and MapField.
     */
    public void initFields(boolean newTask) throws JSONException {

        final AppAccount currentAccount = AppAccount.get();
        // Clearing first means repeated calls replace the fields instead of appending duplicates.
        if (!iFields.isEmpty()) iFields.clear();

        // Ghost accounts get a fixed set of five fields and no custom fields, whether the task is
        // new or not.
        if (currentAccount.isGhost()) {
            iFields.add(new TitleField(this, task));
            iFields.add(new TextField(this, task));
            iFields.add(new GalleryField(this, task));
            iFields.add(new MapField(task));
            iFields.add(new CreatorInfoField(task));
        } else {
            iFields.add(new LeftTimeField(task));

            // Skipped for new tasks.
            if (!newTask)
                iFields.add(new LinkedObjectField(task));

            iFields.add(new TitleField(this, task));
            iFields.add(new TextField(this, task));
            iFields.add(new GalleryField(this, task));
            iFields.add(new CreatorInfoField(task));

            // Only god accounts choose a department, and only while creating a task.
            if (newTask && currentAccount.isGod())
                iFields.add(new DepartmentField(this, task));

            // A null server version drops the deadline field; the same value also goes into
            // versionAbove just below.
            if (currentAccount.getCerebellumServerVersion() != null) {
                iFields.add(new DeadlineField(this, task));
            }

            iFields.add(new NewsTypeField(this, this, task));
            iFields.add(new ServiceObjectField(this, this, task));
            // Contracts need a server version above 0.37.0 according to versionAbove, and an
            // account that is neither user nor client.
            if (SscRestServer.versionAbove(currentAccount.getCerebellumServerVersion(), "0.37.0") &&
                    !currentAccount.isUser() && !currentAccount.isClient())
                iFields.add(new ContractField(this, this, task));
            iFields.add(new CategoryField(this, task));
            iFields.add(new AssignedDepField(this, task));
            iFields.add(new AssignedUserField(this, task));

            // Confirmation, status, comments and rating apply only to existing tasks.
            if (!newTask) {
                iFields.add(new ConfirmField(this, task));
                iFields.add(new StatusField(this, task));
                iFields.add(new CommentsField(this, task));
                iFields.add(new RatingField(task));
            }

            if (currentAccount.isMapEnable())
                iFields.add(new MapField(task));

            // Custom fields come last in the list, so they are initialised and updated after all
            // built-in fields.
            iFields.add(new CustomFieldsDecorator(activity, task));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Holds the list lock while delivering the result to every field in order.
        synchronized (iFields) {
            for (IField iField : iFields) {
                iField.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void notifyHasUpdate(UpdateClause updateClause) {
        try {
            // INIT_VIEW rebuilds all views; any other clause refreshes the state of the existing
            // ones.
            if (updateClause == UpdateClause.INIT_VIEW) {

                final ViewGroup fieldsContainer = this.viewContainer.findViewById(R.id.ll_edit_container);
                final ViewGroup statusFieldContainer = this.viewContainer.findViewById(R.id.ll_status_container);
                final ViewGroup dinamicFieldsContainer = this.viewContainer.findViewById(R.id.dynamical_fields);

                // Emptying the three containers first keeps a repeated INIT_VIEW from stacking
                // duplicate views; absent containers are skipped.
                if (fieldsContainer != null) fieldsContainer.removeAllViews();
                if (statusFieldContainer != null) statusFieldContainer.removeAllViews();
                if (dinamicFieldsContainer != null) dinamicFieldsContainer.removeAllViews();

                for (IField iField : iFields) {
                    iField.initView(activity, viewContainer, onLockClickListener);
                }

            } else {
                // Two passes: every field runs updateState before
                // capabilitiesManager.setCorrectUIState is applied to any of them.
                for (IField iField : iFields) {
                    iField.updateState(this, updateClause);
                }
                for (IField iField : iFields) {
                    capabilitiesManager.setCorrectUIState(iField);
                }
            }

        } catch (Exception e) {
            // Any exception thrown above by a field ends here and is shown as a fatal-error dialog
            // instead of propagating to the caller.
            if (activity != null)
                ErrorDialog.show(activity, activity.getString(R.string.fatal_error), e.toString(), e, null);
        }
    }

    @Override
    public AppCompatActivity getActivity() {
        return activity;
    }

    @Override
    public ViewGroup getViewContainer() {
        return viewContainer;
    }

    @Override
    public EditableTask getTask() {
        return task;
    }

    @Override
    public CapabilitiesManager getCapabilityManager() {
        return capabilitiesManager;
    }

    @Override
    public View.OnClickListener getOnLockClickListener() {
        return onLockClickListener;
    }

    public void stopLocationManager() {

    }

    /**
     * Collects each field's changes in list order. With isSent false every field simply appends
     * through putChanges. With isSent true, the type, news type, service object, status and
     * category fields contribute only when enabled or when the task has no pending change for
     * their value. Otherwise the task value is reset from the original and nothing is appended. A
     * disabled custom fields decorator appends nothing and only checks for differences. Calling
     * with true therefore changes the task.
     */
    public List<ModifiedField> getChanges(boolean isSent) {
        List<ModifiedField> changesList = new LinkedList<>();
        boolean anyDisabledViewWasChanged = false;
        for (IField iField : iFields) {
            if (isSent) {
                // changes made in disabled views are reverted instead of being sent
                boolean wasChanged = false;
                // Example: for a disabled TypeField while task.getChanged().getType() is non-null,
                // putChanges is skipped, the original type is restored if an original exists, and
                // the field is marked as changed.
                if (iField instanceof TypeField) {
                    if (((TypeField) iField).isEnabled() || task.getChanged() == null ||
                            task.getChanged().getType() == null) {
                        iField.putChanges(changesList, activity.getResources());
                    } else {
                        FileLog.i("T TypeField has changes but view is disabled");
                        if (task.getOriginal() != null)
                            task.setType(task.getOriginal().getType());
                        wasChanged = true;
                    }
                } else if (iField instanceof NewsTypeField) {
                    if (((NewsTypeField) iField).isEnabled() || task.getChanged() == null ||
                            task.getChanged().getType() == null) {
                        iField.putChanges(changesList, activity.getResources());
                    } else {
                        FileLog.i("T TypeField has changes but view is disabled");
                        if (task.getOriginal() != null)
                            task.setType(task.getOriginal().getType());
                        wasChanged = true;
                    }
                } else if (iField instanceof ServiceObjectField) {
                    // A service object change only counts as pending when both the object id and
                    // the layer id are set in the changed data.
                    if (((ServiceObjectField) iField).isEnabled() || task.getChanged() == null ||
                            task.getChanged().getServiceObjectId() == null ||
                            task.getChanged().getServiceObjectLayerId() == null) {
                        iField.putChanges(changesList, activity.getResources());
                    } else {
                        FileLog.i("T TypeField has changes but view is disabled");
                        if (task.getOriginal() != null) {
                            task.setServiceObjectId(task.getOriginal().getServiceObjectId());
                            task.setServiceObjectLayerId(task.getOriginal().getServiceObjectLayerId());
                        }
                        wasChanged = true;
                    }
                } else if (iField instanceof StatusField) {
                    if (((StatusField) iField).isEnabled() || task.getChanged() == null ||
                            task.getChanged().getAssignStatus() == null) {
                        iField.putChanges(changesList, activity.getResources());
                    } else {
                        FileLog.i("T StatusField has changes but view is disabled");
                        if (task.getOriginal() != null)
                            task.setAssignStatus(task.getOriginal().getAssignStatus());
                        wasChanged = true;
                    }
                } else if (iField instanceof CategoryField) {
                    if (((CategoryField) iField).isEnabled() || task.getChanged() == null ||
                            task.getChanged().getCategory() == null) {
                        iField.putChanges(changesList, activity.getResources());
                    } else {
                        FileLog.i("T Category has changes but view is disabled");
                        if (task.getOriginal() != null)
                            task.setCategory(task.getOriginal().getCategory());
                        wasChanged = true;
                    }
                } else if (iField instanceof CustomFieldsDecorator) {
                    // Unlike the other guarded fields, disabled custom fields are not reverted;
                    // each block's value is only compared by its translit key.
                    if (((CustomFieldsDecorator) iField).isEnabled()) {
                        iField.putChanges(changesList, activity.getResources());
                    } else {
                        HashMap<String, CustomFieldValue> changedMap = task.getCustomFields();
                        HashMap<String, CustomFieldValue> originalMap;
                        // With no original task an empty map is compared against, so every block's
                        // current value meets an absent original entry.
                        if (task.getOriginal() != null)
                            originalMap = task.getOriginal().getCustomFields();
                        else
                            originalMap = new HashMap<>();

                        if (originalMap != null) {
                            CustomFieldsDecorator decorator = ((CustomFieldsDecorator)iField);
                            for (CustomFieldBlock customFieldBlock : decorator.getCustomBlocksContainer()) {
                                String transliteration = customFieldBlock.getMeta().getTranslit();
                                if (!CustomFieldsDecorator.customValuesEquals(originalMap.get(transliteration),
                                        changedMap.get(transliteration))) {
                                    FileLog.i("T CustomFieldsDecorator has changes but view is disabled");
                                    wasChanged = true;
                                }
                            }
                        }
                    }
                } else {
                    iField.putChanges(changesList, activity.getResources());
                }

                // Set once per field, so the value left at the end reflects every field in
                // the list.
                anyDisabledViewWasChanged |= wasChanged;
                // Only sends publish the flag; a call with isSent false leaves the last published
                // value as it was.
                MyApp.sTaskBugFixManager.setDisabledViewWasChanged(anyDisabledViewWasChanged);
            } else {
                iField.putChanges(changesList, activity.getResources());
            }
        }
        return changesList;
    }

    /**
     * Builds the full change list, so with isSent true it has the same reverting side effects as
     * getChanges.
     */
    public boolean changesExist(boolean isSent) {
        List<ModifiedField> changesList = getChanges(isSent);
        return !changesList.isEmpty();
    }

    @Override
    public void onCameraPermissionGranted() {
        // Forwarded to the gallery field, located by getGalleryField.
        getGalleryField().onCameraPermissionGranted();
    }

    /**
     * Position of the gallery field in iFields once found; -1 means it has not been looked up yet.
     */
    private int galleryFieldIndex = -1;

    /**
     * Finds the field whose localised name equals the mediafiles string, caches its position and
     * returns it cast to GalleryField; returns null when no field matched.
     */
    public GalleryField getGalleryField() {
        if (galleryFieldIndex != -1) {
            return (GalleryField) iFields.get(galleryFieldIndex);
        } else {
            for (int i = 0; i < iFields.size() - 1; i++) {
                IField field = iFields.get(i);
                if (field.getFieldName(activity.getResources()).equals(activity.getResources().getString(R.string.mediafiles))) {
                    galleryFieldIndex = i;
                    return (GalleryField) field;
                }
            }
            return null;
        }
    }

    /**
     * One listener shared by all fields; FieldBlock.initView attaches it to each lock view.
     */
    View.OnClickListener onLockClickListener = new View.OnClickListener() {

        private void showMessage(@NonNull Context context, String fieldName, SpannedString message) {
            AlertDialog.Builder builder = new MaterialAlertDialogBuilder(context);
            builder.setTitle(fieldName).setMessage(message);
            // Cancelable, with a single OK button whose null listener just closes the dialog.
            builder.setCancelable(true);
            builder.setPositiveButton(R.string.alert_ok, null);
            AlertDialog dialog = builder.create();
            dialog.show();
        }

        @Override
        public void onClick(View v) {
            // Reacts only to ImageButton views; the two tags read here are the ones
            // FieldBlock.initView puts on the lock view.
            if (v instanceof ImageButton) {
                final ImageButton button = (ImageButton) v;
                final String fieldName = button.getTag(R.string.tag_field_name).toString();
                final String requiredCapabilities = button.getTag(R.string.tag_field_capabilities).toString();

                // The message text comes from the capability manager for the capability string
                // stored on the lock.
                SpannedString messageText = capabilitiesManager.getLockMessage(requiredCapabilities);
                // The field name is inserted through %s inside quotes, followed by the
                // field_not_editable text; a field named Title yields "Title" and then that text.
                String title = String.format("\"%s\"" + activity.getString(R.string.field_not_editable), fieldName);
                showMessage(activity, title, messageText);
            }
        }
    };

    @Override
    public void onReadExternalStoragePermissionGranted(int requestCode, String mediaType) {
        // Forwards the storage permission grant, with its request code and media type, to the
        // gallery field.
        getGalleryField().onReadExternalStoragePermissionGranted(requestCode, mediaType);
    }
}

/*
 * Gives a field what it needs from its manager: the host activity, the view container, the task
 * being edited, the capability manager, the shared lock click listener and activity result
 * routing.
 */
package ru.gs.sscclient.activities.task.fieldblocks;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import ru.gs.sscclient.activities.task.capabilities.CapabilitiesManager;
import ru.gs.sscclient.activities.task.data.EditableTask;

public interface IFieldsManager {

    AppCompatActivity getActivity();

    ViewGroup getViewContainer();

    EditableTask getTask();

    CapabilitiesManager getCapabilityManager();

    View.OnClickListener getOnLockClickListener();

    void onActivityResult(int requestCode, int resultCode, Intent data);

}

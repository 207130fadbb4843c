/*
 * Contract between a task field and FieldsManager: building its view, naming it, stating required
 * capabilities, appending edits as ModifiedField entries, handling activity results and taking
 * allowed or denied UI states.
 */
package ru.gs.sscclient.activities.task.fieldblocks;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;
import java.util.Set;

public interface IField extends IObserverField {

    View initView(Context context, ViewGroup viewContainer, View.OnClickListener onLockClickListener);

    String getFieldName(Resources resources);

    String getRequiredCapabilities();

    void putChanges(List<ModifiedField> changesList, Resources resources);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    boolean haveHeader();

    void setUiStateAllowed(Set<String> defaultCapabilities);

    void setUiStateDenied(Set<String> deniedCapabilities);
}

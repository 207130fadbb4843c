/*
 * Base for one task field's on-screen block. initView inflates a template holding a header, a lock
 * view and a container, and tags the lock with the field name and required capabilities. It then
 * fills the container with the subclass's getBlockPartView and appends the block to the parent.
 * Capability results arrive through setUiStateAllowed and setUiStateDenied, which switch the UI
 * with uiEnable or uiDisable and record the isEnabled flag. Static helpers change visibility and
 * enabled state and skip null views.
 */
package ru.gs.sscclient.activities.task.fieldblocks;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Set;

import ru.gs.sscclient.R;

public abstract class FieldBlock implements IField {

    protected FrameLayout fieldViewContainer;
    protected View lock;
    protected boolean isEnabled;
    protected TextView header;

    @Override
    public View initView(Context context, ViewGroup viewContainer, View.OnClickListener onLockClickListener) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View singleView = inflater.inflate(R.layout.field_template, viewContainer, false);
        header = singleView.findViewById(R.id.header);
        final String fieldName = getFieldName(context.getResources());
        header.setText(fieldName);
        lock = singleView.findViewById(R.id.lock);
        // Tags are keyed by string resource ids; FieldsManager's lock listener reads both back to
        // build its dialog.
        lock.setTag(R.string.tag_field_name, fieldName);
        lock.setTag(R.string.tag_field_capabilities, getRequiredCapabilities());
        lock.setOnClickListener(onLockClickListener);
        fieldViewContainer = singleView.findViewById(R.id.container);

        // Header-less fields hide the header and also give the container the lock click listener.
        if (!haveHeader()) {
            header.setVisibility(View.GONE);
            fieldViewContainer.setOnClickListener(onLockClickListener);
        }

        fieldViewContainer.addView(getBlockPartView(context, viewContainer));

        // The template is inflated with attachToRoot false, so the block is added here explicitly,
        // after its content is in place.
        viewContainer.addView(singleView);

        return singleView;
    }

    public abstract View getBlockPartView(Context context, ViewGroup viewContainer);


    @Override
    public void setUiStateAllowed(Set<String> capabilities) {
        uiEnable();
        isEnabled = true;
    }

    @Override
    public void setUiStateDenied(Set<String> capabilities) {
        uiDisable();
        isEnabled = false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }


    public boolean isEnabled() {
        return isEnabled;
    }

    /**
     * Without a header only the container changes; the lock view keeps its visibility.
     */
    public void uiEnable() {
        if (haveHeader()) {
            setEnabled(header, true);
            setInvisible(lock);
        }
        setEnabled(fieldViewContainer, true);
    }

    public void uiDisable() {
        if (haveHeader()) {
            setEnabled(header, false);
            setVisible(lock);
        }
        setEnabled(fieldViewContainer, false);
    }

    public void uiHide() {
        if (haveHeader()) {
            setInvisible(header);
            setInvisible(lock);
        }
        setInvisible(fieldViewContainer);
    }



    ///////////////////////////** View Utils **///////////////////////////

    public static void setVisible(View view) {
        if (view != null)
            view.setVisibility(View.VISIBLE);
    }

    public static void setInvisible(View view) {
        if (view != null)
            view.setVisibility(View.GONE);
    }

    public static void setEnabled(View view, boolean isEnabled) {
        if (view == null)
            return;

        // Enabling or disabling also shows the view, so either call undoes uiHide.
        setVisible(view);
        if (view instanceof ViewGroup)
            setEnableGroup((ViewGroup) view, isEnabled);
        else
            view.setEnabled(isEnabled);
    }

    /**
     * Recurses depth-first so every descendant, not just direct children, gets the same enabled
     * state.
     */
    private static void setEnableGroup(ViewGroup view, boolean isEnabled) {
        view.setEnabled(isEnabled);
        for (int i = 0; i < view.getChildCount(); i++) {
            View child = view.getChildAt(i);
            if (child instanceof ViewGroup) {
                setEnableGroup((ViewGroup) child, isEnabled);
            } else {
                child.setEnabled(isEnabled);
            }
        }
    }

}

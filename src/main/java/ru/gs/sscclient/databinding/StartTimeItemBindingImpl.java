/*
 * Concrete binding for the start-time item. It locates five views, keeps a Time value and a view
 * model, and on each rebind copies the Time's on-state to the switch and its time value to the
 * text view. Changes travel as bits in mDirtyFlags. setTime or invalidateAll set the bits, and
 * executeBindings consumes them under the instance lock.
 */
package ru.gs.sscclient.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ru.gs.sscclient.R;

public class StartTimeItemBindingImpl extends StartTimeItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The guideline and the delete button are found by id and placed at slots 3 and 4. Slots 0
        // to 2 are found through binding tags instead.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.guideline_start, 3);
        sViewsWithIds.put(R.id.start_time_delete_button, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public StartTimeItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the total slot count: root at 0, switch at 1, text view at 2, guideline at 3,
        // delete button at 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private StartTimeItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Guideline) bindings[3]
            , (android.widget.ImageButton) bindings[4]
            , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Only the views found through binding tags have those tags cleared. The guideline and the
        // delete button were found by id and keep their tags.
        this.startTimeSwitch.setTag(null);
        this.startTimeTv.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 forces a full refresh, because the 0x6 mask in executeBindings includes it.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 81 and 61 are the ids for viewModel and time. Any other id returns false.
        if (81 == variableId) {
            setViewModel((ru.gs.sscclient.ui.scheduledetails.ScheduleDetailViewModel) variable);
        }
        else if (61 == variableId) {
            setTime((ru.gs.sscclient.arch.remote.schedules.Time) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable ru.gs.sscclient.ui.scheduledetails.ScheduleDetailViewModel ViewModel) {
        // Stores the model without marking a dirty bit or requesting a rebind. executeBindings
        // does not read it.
        this.mViewModel = ViewModel;
    }
    public void setTime(@Nullable ru.gs.sscclient.arch.remote.schedules.Time Time) {
        this.mTime = Time;
        synchronized(this) {
            // Bit 0x2 marks the time as changed. Listeners of id 61 are notified before the rebind
            // is queued.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(61);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so this never requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ru.gs.sscclient.arch.remote.schedules.Time time = mTime;
        boolean timeOn = false;
        long dirtyFlagsAndBatch6 = 0;

        // 0x6 combines the time bit 0x2 and the full-refresh bit 0x4. With a null time the
        // defaults stay, so the switch is unchecked and the adapter receives 0. For example, a
        // Time with on true and time 540 yields setChecked(true) and setTime(tv, 540).
        if ((dirtyFlags & 0x6L) != 0) {



                if (time != null) {
                    // read time.on
                    timeOn = time.getOn();
                    // read time.time
                    dirtyFlagsAndBatch6 = time.getTime();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.startTimeSwitch, timeOn);
            // dirtyFlagsAndBatch6 holds the Time's time value here, not a flag mask.
            ru.gs.sscclient.ui.scheduledetails.ScheduleDetailsBindigAdapterKt.setTime(this.startTimeTv, dirtyFlagsAndBatch6);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

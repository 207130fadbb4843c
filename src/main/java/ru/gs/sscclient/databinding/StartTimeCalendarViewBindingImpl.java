/*
 * Binds a boolean flag and a view model onto a layout holding a calendar and a text view. Setting
 * the flag marks a dirty bit and schedules a rebind. executeBindings later reads the flag once,
 * treats null as false, and pushes the value to both views through binding adapters. Every read
 * and write of the dirty mask synchronizes on the binding instance, so setters and the rebind
 * always see a consistent mask.
 */
package ru.gs.sscclient.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class StartTimeCalendarViewBindingImpl extends StartTimeCalendarViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;

    public StartTimeCalendarViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings scans the inflated tree for 3 bound views. There are no includes and no id
        // map, so the casts below expect the root LinearLayout at 0, the TextView at 1 and the
        // CalendarView at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private StartTimeCalendarViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ru.gs.calendarlibrary.CalendarView) bindings[2]
            );
        // Clears the binding tags that mapBindings used to find these views.
        this.calendarView.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 stands for a full refresh. The mask 0x5 in executeBindings includes it, so
                // every bound view is redrawn on the next pass.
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
        // 63 and 81 are the ids for timesListEmpty and viewModel. Any other id returns false,
        // which tells the caller the variable does not belong to this layout.
        if (63 == variableId) {
            setTimesListEmpty((java.lang.Boolean) variable);
        }
        else if (81 == variableId) {
            setViewModel((ru.gs.sscclient.ui.scheduledetails.ScheduleDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setTimesListEmpty(@Nullable java.lang.Boolean TimesListEmpty) {
        this.mTimesListEmpty = TimesListEmpty;
        synchronized(this) {
            // Bit 0x1 marks timesListEmpty as changed. Listeners of id 63 are notified before the
            // rebind is queued.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(63);
        super.requestRebind();
    }
    public void setViewModel(@Nullable ru.gs.sscclient.ui.scheduledetails.ScheduleDetailViewModel ViewModel) {
        // Only stores the model. No dirty bit is set, no rebind is requested, and executeBindings
        // never reads it, so assigning it changes no view.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count passed up is 0, so no observable field is tracked and no field
        // change triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The mask is taken and cleared in one locked step. A setter that runs during binding
            // therefore sets a fresh bit and gets its own later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean timesListEmpty = mTimesListEmpty;
        boolean androidxDatabindingViewDataBindingSafeUnboxTimesListEmpty = false;
        boolean timesListEmptyBooleanFalseBooleanTrue = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxBooleanValueOfTimesListEmpty = false;
        boolean javaLangBooleanValueOfTimesListEmpty = false;

        // 0x5 combines the flag bit 0x1 and the full-refresh bit 0x4. safeUnbox turns null into
        // false, so a null flag is handled like FALSE. For example, TRUE gives enabled(false) and
        // goneUnless(true), while null gives enabled(true) and goneUnless(false).
        if ((dirtyFlags & 0x5L) != 0) {



                // read timesListEmpty
                androidxDatabindingViewDataBindingSafeUnboxTimesListEmpty = androidx.databinding.ViewDataBinding.safeUnbox(timesListEmpty);
                // read !timesListEmpty
                timesListEmptyBooleanFalseBooleanTrue = !androidxDatabindingViewDataBindingSafeUnboxTimesListEmpty;
                // read androidx.databinding.ViewDataBinding.safeUnbox(!timesListEmpty)
                androidxDatabindingViewDataBindingSafeUnboxBooleanValueOfTimesListEmpty = androidx.databinding.ViewDataBinding.safeUnbox(timesListEmptyBooleanFalseBooleanTrue);
                // read androidx.databinding.ViewDataBinding.safeUnbox(timesListEmpty)
                javaLangBooleanValueOfTimesListEmpty = androidxDatabindingViewDataBindingSafeUnboxTimesListEmpty;
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // The calendar gets the negated flag and the text view gets the flag itself, so the
            // two always receive opposite values.
            ru.gs.sscclient.utils.ViewBindingAdaptersKt.enabled(this.calendarView, androidxDatabindingViewDataBindingSafeUnboxBooleanValueOfTimesListEmpty);
            ru.gs.sscclient.utils.ViewBindingAdaptersKt.goneUnless(this.mboundView1, javaLangBooleanValueOfTimesListEmpty);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

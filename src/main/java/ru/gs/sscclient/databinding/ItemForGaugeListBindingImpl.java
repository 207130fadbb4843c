/*
 * Binds one Gauge to a list row. The public constructor locates four views through mapBindings,
 * setGauge stores the value and sets bit 0x1 in mDirtyFlags, and executeBindings later consumes
 * the bits to push data into the views. Bit 0x2 marks a full refresh, so the mask 0x3 used in
 * executeBindings fires on either a new gauge or a refresh. requestRebind only schedules the work;
 * the views change when executeBindings runs.
 */
package ru.gs.sscclient.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.gs.sscclient.R;

public class ItemForGaugeListBindingImpl extends ItemForGaugeListBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The guideline is looked up by id and stored at index 3. Indices 0 to 2 fill the rest of
        // the four slots passed to mapBindings.
        sViewsWithIds.put(R.id.guideline_start, 3);
    }

    public ItemForGaugeListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemForGaugeListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (androidx.constraintlayout.widget.Guideline) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            );
        this.addressInItemForPointsList.setTag(null);
        this.layoutWithTimeAddressInList.setTag(null);
        this.timeInItemForPointsList.setTag(null);
        setRootTag(root);
        // Sets the dirty bits to 0x2, replacing the all-ones initial value. The first
        // executeBindings therefore reads the gauge and updates both text views even if setGauge
        // is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        // Only variable id 18 is accepted, and it is routed to setGauge. Any other id returns
        // false and leaves the binding unchanged.
        if (18 == variableId) {
            setGauge((ru.gs.sscclient.arch.remote.map.users.gauges.lastgauges.Gauge) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setGauge(@Nullable ru.gs.sscclient.arch.remote.map.users.gauges.lastgauges.Gauge Gauge) {
        this.mGauge = Gauge;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ru.gs.sscclient.arch.remote.map.users.gauges.lastgauges.Gauge gauge = mGauge;
        java.lang.String gaugeName = null;

        // Example: after setGauge, mDirtyFlags is 0x1, and 0x1 & 0x3 is nonzero, so the name is
        // read. A null gauge leaves gaugeName null, so the time view receives null text while
        // gaugeValue receives the null gauge itself.
        if ((dirtyFlags & 0x3L) != 0) {



                if (gauge != null) {
                    // read Gauge.name
                    gaugeName = gauge.getName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            ru.gs.sscclient.ui.trackmap.TrackMapBindingAdaptersKt.gaugeValue(this.addressInItemForPointsList, gauge);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.timeInItemForPointsList, gaugeName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): Gauge
        flag 1 (0x2L): null
    flag mapping end*/
}

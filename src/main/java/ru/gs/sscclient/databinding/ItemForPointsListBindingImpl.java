/*
 * Implements the points list row binding. setTrackPoint and setSelectedPosition store their value,
 * set a dirty bit, notify property listeners and request a rebind; executeBindings later copies
 * the current values into the views. The TrackPoint feeds locationAccuracy, batteryPercentage,
 * hasInternet, batteryPercentageIsUnknown and a plain setText on the location view. The selected
 * flag feeds only setSelectedBackgroundIf on the root FrameLayout. Bits 0x1 and 0x2 track the two
 * variables and 0x4 forces a full refresh, so each group of views is rewritten only when its own
 * variable or a full refresh is pending.
 */
package ru.gs.sscclient.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.gs.sscclient.R;

public class ItemForPointsListBindingImpl extends ItemForPointsListBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // These five views are found by id and placed at indices 6 to 10. Indices 0 to 5 hold the
        // remaining views, eleven slots in all, matching the count passed to mapBindings.
        sViewsWithIds.put(R.id.item_for_points_list_layout, 6);
        sViewsWithIds.put(R.id.guideline_start, 7);
        sViewsWithIds.put(R.id.linearLayout, 8);
        sViewsWithIds.put(R.id.image_in_item_of_points_list, 9);
        sViewsWithIds.put(R.id.gaugeLayout, 10);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    /**
     * mboundView0 and mboundView4 are kept here because the base class has no field for them, yet
     * executeBindings writes to both.
     */
    @Nullable
    private final androidx.appcompat.widget.AppCompatImageView mboundView4;

    public ItemForPointsListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ItemForPointsListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[10]
            , (androidx.constraintlayout.widget.Guideline) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[2]
            );
        this.addressInItemForPointsList.setTag(null);
        this.batteryPercentage.setTag(null);
        this.hasOnlineImageView.setTag(null);
        this.location.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (androidx.appcompat.widget.AppCompatImageView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // Sets the dirty bits to 0x4, so the first pass updates every bound view. At that point a
        // null trackPoint and a null selection are bound as they are.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Id 66 goes to setTrackPoint and id 54 to setSelectedPosition. A value of the wrong type
        // for either id fails its cast with ClassCastException.
        if (66 == variableId) {
            setTrackPoint((ru.gs.sscclient.ui.trackmap.TrackPoint) variable);
        }
        else if (54 == variableId) {
            setSelectedPosition((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTrackPoint(@Nullable ru.gs.sscclient.ui.trackmap.TrackPoint TrackPoint) {
        this.mTrackPoint = TrackPoint;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(66);
        // requestRebind only schedules executeBindings. Several setter calls made before the
        // pending pass runs are handled together, using the OR of their bits.
        super.requestRebind();
    }

    @Override
    public void setSelectedPosition(@Nullable Boolean SelectedPosition) {
        this.mSelectedPosition = SelectedPosition;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(54);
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
        ru.gs.sscclient.ui.trackmap.TrackPoint trackPoint = mTrackPoint;
        java.lang.Boolean selectedPosition = mSelectedPosition;
        java.lang.String trackPointAddress = null;
        boolean selectedPositionJavaLangObjectNullSelectedPositionViewTrueViewFalse = false;

        if ((dirtyFlags & 0x5L) != 0) {



                if (trackPoint != null) {
                    // read TrackPoint.address
                    trackPointAddress = trackPoint.getAddress();
                }
        }
        // safeUnbox turns a null selectedPosition into false, so setSelectedBackgroundIf always
        // receives a primitive boolean.
        if ((dirtyFlags & 0x6L) != 0) {



                // read ViewDataBinding.safeUnbox(SelectedPosition)
                selectedPositionJavaLangObjectNullSelectedPositionViewTrueViewFalse = androidx.databinding.ViewDataBinding.safeUnbox(selectedPosition);
        }
        // Example: calling only setSelectedPosition leaves the flags at 0x2. Since 0x2 & 0x5 is
        // zero, the TrackPoint views keep their content; since 0x2 & 0x6 is nonzero, the
        // background call below runs again.
        if ((dirtyFlags & 0x5L) != 0) {

            // Each adapter receives the TrackPoint itself, possibly null. Only the location text
            // uses a value read here, the address, which stays null when trackPoint is null.
            ru.gs.sscclient.ui.trackmap.TrackMapBindingAdaptersKt.locationAccuracy(this.addressInItemForPointsList, trackPoint);
            ru.gs.sscclient.ui.trackmap.TrackMapBindingAdaptersKt.batteryPercentage(this.batteryPercentage, trackPoint);
            ru.gs.sscclient.ui.trackmap.TrackMapBindingAdaptersKt.hasInternet(this.hasOnlineImageView, trackPoint);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.location, trackPointAddress);
            ru.gs.sscclient.ui.trackmap.TrackMapBindingAdaptersKt.batteryPercentageIsUnknown(this.mboundView4, trackPoint);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            ru.gs.sscclient.utils.ViewBindingAdaptersKt.setSelectedBackgroundIf(this.mboundView0, selectedPositionJavaLangObjectNullSelectedPositionViewTrueViewFalse);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): trackPoint
        flag 1 (0x2L): selectedPosition
        flag 2 (0x4L): null
    flag mapping end*/
}

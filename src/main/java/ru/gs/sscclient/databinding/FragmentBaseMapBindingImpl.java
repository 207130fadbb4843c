/*
 * Each setter and each observed LiveData or ObservableFloat change sets a bit in mDirtyFlags and
 * requests a rebind. executeBindings then takes the mask and reads model values only for blocks
 * whose mask meets it. It pushes the results into the views through binding adapters such as
 * goneUnless, indicatorItemsCount and mapMarkerPoint. The constructor has to end with
 * invalidateAll, because only the 0x400 pass sets the map toolbar flag and attaches the two FAB
 * listeners. FAB clicks come back through _internalCallbackOnClick into whatever view model is set
 * when the click happens.
 */
package ru.gs.sscclient.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.gs.sscclient.R;

/**
 * Binding for the wide-screen variant of the base map layout. It keeps each view in step with the
 * MapViewModel, the counts, the layers-button flag and the navigation listener, using one dirty
 * bit per source, as listed in the flag mapping at the end of the class.
 */
public class FragmentBaseMapBindingImpl extends FragmentBaseMapBinding implements ru.gs.sscclient.generated.callback.OnClickListener.Listener {

    /**
     * This layout has no included layouts, so mapBindings gets null here.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps a view id to the slot in the bindings array where mapBindings stores that view. The
     * private constructor reads the same slots back when it casts bindings[9], bindings[10] and
     * bindings[11].
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // These views have ids but no binding expression. Their slots (9 to 11) come after the
        // bound views at 0 to 8, which gives 12 slots in total.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.coordinatorLayout, 9);
        sViewsWithIds.put(R.id.find_me_fab, 10);
        sViewsWithIds.put(R.id.space, 11);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView1;
    // listeners
    private final android.view.View.OnClickListener mCallback43;
    /**
     * Both listeners forward to _internalCallbackOnClick with the source id they were built with.
     * mCallback43 carries 2 and goes to the layers FAB, and mCallback42 carries 1 and goes to the
     * users FAB. They are final and reused for the life of the binding.
     */
    private final android.view.View.OnClickListener mCallback42;

    /**
     * Entry point for a root view inflated from this layout. mapBindings walks the view tree once
     * and returns the filled slot array, which the private constructor turns into typed fields.
     */
    public FragmentBaseMapBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 12 must cover the highest slot index in sViewsWithIds (11) plus one. Otherwise views
        // 9 to 11 would not be found.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentBaseMapBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of observed local fields (ids 0 to 4 in onFieldChange). Each cast
        // index must match the slot that mapBindings filled for that view.
        super(bindingComponent, root, 5
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[9]
            , (android.widget.ImageView) bindings[4]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (com.google.android.gms.maps.MapView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[7]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[3]
            , (android.widget.Space) bindings[11]
            , (android.widget.TextView) bindings[6]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[5]
            );
        // Clearing the tags that mapBindings used to find the views leaves each view's tag free
        // for other use.
        this.filterIndicator.setTag(null);
        this.layersGroupCountIndicator.setTag(null);
        this.map.setTag(null);
        this.mapContainer.setTag(null);
        this.mapLayersFab.setTag(null);
        // The FrameLayout in slot 1 has no id, so it is only reachable through this field. It
        // takes the content-alpha binding.
        this.mboundView1 = (android.widget.FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.navigationButton.setTag(null);
        this.usersCountIndicator.setTag(null);
        this.usersFab.setTag(null);
        // Ties the root view to this binding, so a later lookup from the same root finds this
        // object instead of building another.
        setRootTag(root);
        // listeners
        mCallback43 = new ru.gs.sscclient.generated.callback.OnClickListener(this, 2);
        mCallback42 = new ru.gs.sscclient.generated.callback.OnClickListener(this, 1);
        // This must run after the callbacks are built, because the 0x400 pass attaches them to the
        // FABs.
        invalidateAll();
    }

    /**
     * Resets the dirty mask to only the 0x400 "everything" bit. Every mask in executeBindings
     * includes 0x400, so each block reruns on the next rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assignment replaces the all-ones mask that the field starts with, so the
                // conditional bits 0x800 and 0x1000 are not left set.
                mDirtyFlags = 0x400L;
        }
        // requestRebind schedules executeBindings for later instead of running it now, so several
        // setter calls in a row can be applied in one pass.
        requestRebind();
    }

    /**
     * Any bit still set means that executeBindings has not consumed a change yet.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Variable ids are the BR constants for this layout. An unknown id returns false so the caller
     * can tell that this layout does not use it.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Each id is routed to its typed setter, so setting a variable through this method has the
        // same effect as calling that setter directly. A value of the wrong type fails its cast
        // with a ClassCastException.
        if (39 == variableId) {
            // A null value cannot be unboxed here, so both count setters require a non-null
            // Integer.
            setLayerGroupsCount((int) variable);
        }
        else if (79 == variableId) {
            setUsersCount((int) variable);
        }
        else if (28 == variableId) {
            setIsLayersBtnVisible((java.lang.Boolean) variable);
        }
        else if (46 == variableId) {
            setNavigationOnClickListener((android.view.View.OnClickListener) variable);
        }
        else if (81 == variableId) {
            setViewModel((ru.gs.sscclient.ui.base.map.MapViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLayerGroupsCount(int LayerGroupsCount) {
        this.mLayerGroupsCount = LayerGroupsCount;
    }
    /**
     * Marks bit 0x40 so that only the users count indicator (mask 0x440) is rebound.
     */
    @Override
    public void setUsersCount(int UsersCount) {
        this.mUsersCount = UsersCount;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        // The property id passed on is the same one setVariable accepts for this value, so
        // listeners on this binding hear of the change. requestRebind then schedules a pass that
        // finds bit 0x40 set.
        notifyPropertyChanged(79);
        super.requestRebind();
    }
    /**
     * Marks bit 0x80. That bit drives visibility of both the layer group count indicator and the
     * layers FAB (mask 0x480).
     */
    @Override
    public void setIsLayersBtnVisible(@Nullable java.lang.Boolean IsLayersBtnVisible) {
        this.mIsLayersBtnVisible = IsLayersBtnVisible;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        // A null value is stored as null and is unboxed to false only in executeBindings, so null
        // and false both hide the layers views.
        notifyPropertyChanged(28);
        super.requestRebind();
    }
    /**
     * Marks bit 0x100. Both the visibility and the click listener of the navigation button depend
     * on it (mask 0x500). A null listener hides the button.
     */
    @Override
    public void setNavigationOnClickListener(@Nullable android.view.View.OnClickListener NavigationOnClickListener) {
        this.mNavigationOnClickListener = NavigationOnClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }
    /**
     * Marks bit 0x200. Every view-model-derived mask includes 0x200, so all LiveData and
     * observable registrations are re-read against the new model.
     */
    @Override
    public void setViewModel(@Nullable ru.gs.sscclient.ui.base.map.MapViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        // Null is allowed. The next pass registers null in every observed slot and falls back to
        // defaults: the layer count shows 0, the users FAB, its indicator and the filter indicator
        // are gone, and the marker value is null.
        notifyPropertyChanged(81);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot given to updateRegistration or updateLiveDataRegistration in
     * executeBindings. Returning true marks the binding dirty and schedules a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSelectedLayers((androidx.lifecycle.LiveData<java.util.List<ru.gs.layerobjectslib.models.UiLayer>>) object, fieldId);
            case 1 :
                return onChangeViewModelMarker((androidx.lifecycle.LiveData<com.google.android.gms.maps.model.LatLng>) object, fieldId);
            case 2 :
                return onChangeViewModelContentAlpha((androidx.databinding.ObservableFloat) object, fieldId);
            case 3 :
                return onChangeViewModelFilterActive((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeViewModelIsCanShowUsers((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        // An unknown slot returns false, so no rebind is scheduled for it.
        return false;
    }
    /**
     * fieldId 0 means that the whole observable changed. Any other id is ignored and returns
     * false.
     */
    private boolean onChangeViewModelSelectedLayers(androidx.lifecycle.LiveData<java.util.List<ru.gs.layerobjectslib.models.UiLayer>> ViewModelSelectedLayers, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 1 sets bit 0x2, which reruns only the 0x602 read and the marker adapter.
     */
    private boolean onChangeViewModelMarker(androidx.lifecycle.LiveData<com.google.android.gms.maps.model.LatLng> ViewModelMarker, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 2 is the ObservableFloat. Its bit 0x4 reruns the 0x604 blocks, so only the content
     * alpha is re-read and reapplied.
     */
    private boolean onChangeViewModelContentAlpha(androidx.databinding.ObservableFloat ViewModelContentAlpha, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 3 sets 0x8, which is part of 0x618 only. The filter indicator is recomputed, but the
     * users FAB visibility block (0x610) does not run.
     */
    private boolean onChangeViewModelFilterActive(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelFilterActive, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 4 sets 0x10, which is in both 0x610 and 0x618. The users FAB, its count indicator and
     * the filter indicator are all recomputed.
     */
    private boolean onChangeViewModelIsCanShowUsers(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsCanShowUsers, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Snapshots the dirty mask and clears it under the lock. Changes that arrive during the bind
     * set new bits and trigger another pass instead of being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each variable is copied into a local once, so every block in this pass uses the same
        // value. A setter that runs during the pass sets its bit again, and its value is applied
        // on the next pass.
        int usersCount = mUsersCount;
        java.lang.Boolean isLayersBtnVisible = mIsLayersBtnVisible;
        android.view.View.OnClickListener navigationOnClickListener = mNavigationOnClickListener;
        ru.gs.sscclient.ui.base.map.MapViewModel viewModel = mViewModel;
        // Each derived value starts at false, null or 0. Such a default reaches a view only when
        // that view's block runs in this pass, so a view whose bits are clear keeps what it showed
        // before.
        boolean androidxDatabindingViewDataBindingSafeUnboxIsLayersBtnVisible = false;
        boolean navigationOnClickListenerJavaLangObjectNull = false;
        androidx.lifecycle.LiveData<java.util.List<ru.gs.layerobjectslib.models.UiLayer>> viewModelSelectedLayers = null;
        java.util.List<ru.gs.layerobjectslib.models.UiLayer> viewModelSelectedLayersGetValue = null;
        int viewModelSelectedLayersGetValueSize = 0;
        androidx.lifecycle.LiveData<com.google.android.gms.maps.model.LatLng> viewModelMarker = null;
        com.google.android.gms.maps.model.LatLng viewModelMarkerGetValue = null;
        androidx.databinding.ObservableFloat viewModelContentAlpha = null;
        boolean viewModelContentAlphaGet = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelFilterActive = null;
        java.lang.Boolean viewModelFilterActiveGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelFilterActiveGetValue = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsCanShowUsers = null;
        java.lang.Boolean viewModelIsCanShowUsersGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIsCanShowUsersGetValue = false;
        boolean viewModelFilterActiveAndIsCanShowUsers = false;

        // 0x480 is 0x400 (all) | 0x80 (isLayersBtnVisible). A null Boolean unboxes to false, which
        // hides the views.
        if ((dirtyFlags & 0x480L) != 0) {
                // read androidx.databinding.ViewDataBinding.safeUnbox(isLayersBtnVisible)
                androidxDatabindingViewDataBindingSafeUnboxIsLayersBtnVisible = androidx.databinding.ViewDataBinding.safeUnbox(isLayersBtnVisible);
        }
        // 0x500 is all | navigationOnClickListener. Only whether the listener is null matters for
        // visibility. The listener itself is set on the button further down.
        if ((dirtyFlags & 0x500L) != 0) {
                // read navigationOnClickListener != null
                navigationOnClickListenerJavaLangObjectNull = (navigationOnClickListener) != (null);
        }
        // 0x61f is the union of the view-model masks: all | viewModel | the five observed fields.
        // It lets the whole block be skipped when only the plain variables changed.
        if ((dirtyFlags & 0x61fL) != 0) {

            // 0x601 is all | viewModel | selectedLayers. The registration call runs even when the
            // LiveData is null, so a previous observer is dropped when the model changes.
            if ((dirtyFlags & 0x601L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.selectedLayers
                        viewModelSelectedLayers = viewModel.getSelectedLayers();
                    }
                    updateLiveDataRegistration(0, viewModelSelectedLayers);

                    if (viewModelSelectedLayers != null) {
                        // read ViewModel.selectedLayers.getValue()
                        viewModelSelectedLayersGetValue = viewModelSelectedLayers.getValue();
                    }

                    // A null model, a null LiveData or a null list all give a count of 0.
                    if (viewModelSelectedLayersGetValue != null) {
                        // read ViewModel.selectedLayers.getValue().size()
                        viewModelSelectedLayersGetValueSize = viewModelSelectedLayersGetValue.size();
                    }
            }
            // 0x602 is all | viewModel | marker. With no model, no LiveData or no value in it,
            // null is passed to mapMarkerPoint below.
            if ((dirtyFlags & 0x602L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.marker
                        viewModelMarker = viewModel.getMarker();
                    }
                    updateLiveDataRegistration(1, viewModelMarker);

                    if (viewModelMarker != null) {
                        // read ViewModel.marker.getValue()
                        viewModelMarkerGetValue = viewModelMarker.getValue();
                    }
            }
            // 0x604 is all | viewModel | contentAlpha. The float becomes a boolean: for example,
            // 0.5f gives true, while 0f or any negative value gives false.
            if ((dirtyFlags & 0x604L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.contentAlpha
                        viewModelContentAlpha = viewModel.getContentAlpha();
                    }
                    // ObservableFloat uses updateRegistration rather than the LiveData variant. A
                    // missing value counts as 0f, so the content is treated as not visible.
                    updateRegistration(2, viewModelContentAlpha);

                    // read (ViewModel.contentAlpha.get()) > (0f)
                    viewModelContentAlphaGet = (viewModelContentAlpha != null ? viewModelContentAlpha.get() : 0.0f) > 0.0f;
            }
            // 0x618 is all | viewModel | isCanShowUsers | filterActive. The filter indicator
            // depends on both LiveData values, so a change in either recomputes it.
            if ((dirtyFlags & 0x618L) != 0) {

                    // Example trace: with the model set and only filterActive changing from false
                    // to true, dirtyFlags is 0x8. This block and the 0x1000 block run, but 0x610
                    // does not. filterIndicator is then shown only if isCanShowUsers holds true.
                    if (viewModel != null) {
                        // read ViewModel.filterActive
                        viewModelFilterActive = viewModel.getFilterActive();
                    }
                    updateLiveDataRegistration(3, viewModelFilterActive);

                    if (viewModelFilterActive != null) {
                        // read ViewModel.filterActive.getValue()
                        viewModelFilterActiveGetValue = viewModelFilterActive.getValue();
                    }

                    // read androidx.databinding.ViewDataBinding.safeUnbox(ViewModel.filterActive.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelFilterActiveGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelFilterActiveGetValue);
                // Sets one of the two branch bits, 0x1000 (filter on) or 0x800 (filter off). Only
                // the "on" branch needs isCanShowUsers read again below.
                if((dirtyFlags & 0x618L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelFilterActiveGetValue) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
            }
            // This block runs on a model swap, a full invalidate or an isCanShowUsers change. Its
            // result feeds both the users FAB visibility and, through the 0x618 expression, the
            // filter indicator.
            if ((dirtyFlags & 0x610L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.isCanShowUsers
                        viewModelIsCanShowUsers = viewModel.isCanShowUsers();
                    }
                    updateLiveDataRegistration(4, viewModelIsCanShowUsers);

                    if (viewModelIsCanShowUsers != null) {
                        // read ViewModel.isCanShowUsers.getValue()
                        viewModelIsCanShowUsersGetValue = viewModelIsCanShowUsers.getValue();
                    }

                    // read androidx.databinding.ViewDataBinding.safeUnbox(ViewModel.isCanShowUsers.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelIsCanShowUsersGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsCanShowUsersGetValue);
            }
        }
        // the filter indicator also depends on isCanShowUsers while the filter is active
        if ((dirtyFlags & 0x1000L) != 0) {

                // While the filter is active, isCanShowUsers is read again here. When only
                // filterActive changed (0x8), the 0x610 block above did not run, and without this
                // read the indicator would use a stale false. Re-registering slot 4 with the same
                // LiveData keeps its single observer.
                if (viewModel != null) {
                    // read ViewModel.isCanShowUsers
                    viewModelIsCanShowUsers = viewModel.isCanShowUsers();
                }
                updateLiveDataRegistration(4, viewModelIsCanShowUsers);

                if (viewModelIsCanShowUsers != null) {
                    // read ViewModel.isCanShowUsers.getValue()
                    viewModelIsCanShowUsersGetValue = viewModelIsCanShowUsers.getValue();
                }

                // read androidx.databinding.ViewDataBinding.safeUnbox(ViewModel.isCanShowUsers.getValue())
                androidxDatabindingViewDataBindingSafeUnboxViewModelIsCanShowUsersGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsCanShowUsersGetValue);
        }

        // The indicator shows only when both are true. For example, filterActive=true and
        // isCanShowUsers=null gives false.
        if ((dirtyFlags & 0x618L) != 0) {

                // read filterActive ? isCanShowUsers : false
                viewModelFilterActiveAndIsCanShowUsers = ((androidxDatabindingViewDataBindingSafeUnboxViewModelFilterActiveGetValue) ? (androidxDatabindingViewDataBindingSafeUnboxViewModelIsCanShowUsersGetValue) : (false));
        }
        // batch finished
        if ((dirtyFlags & 0x618L) != 0) {
            // api target 1

            ru.gs.sscclient.utils.ViewBindingAdaptersKt.goneUnless(this.filterIndicator, viewModelFilterActiveAndIsCanShowUsers);
        }
        // Both layer views follow the same flag, so isLayersBtnVisible=false hides the FAB and its
        // count together. The count value itself is set by the 0x601 block.
        if ((dirtyFlags & 0x480L) != 0) {
            // api target 1

            ru.gs.sscclient.utils.ViewBindingAdaptersKt.goneUnless(this.layersGroupCountIndicator, androidxDatabindingViewDataBindingSafeUnboxIsLayersBtnVisible);
            ru.gs.sscclient.utils.ViewBindingAdaptersKt.goneUnless(this.mapLayersFab, androidxDatabindingViewDataBindingSafeUnboxIsLayersBtnVisible);
        }
        // For example, a selected list of three layers passes 3. The adapter gets only the size,
        // not the list.
        if ((dirtyFlags & 0x601L) != 0) {
            // api target 1

            ru.gs.sscclient.ui.base.map.layers.LayersViewBindingAdaptersKt.indicatorItemsCount(this.layersGroupCountIndicator, viewModelSelectedLayersGetValueSize);
        }
        // Runs only on a full invalidate. The map toolbar flag and the two FAB click listeners are
        // constant, so they are not reset on later changes.
        if ((dirtyFlags & 0x400L) != 0) {
            // api target 1

            ru.gs.sscclient.ui.base.map.MapViewBindingAdaptersKt.isMapToolbarEnabled(this.map, false);
            // Each click goes through _internalCallbackOnClick and reads mViewModel at click time.
            // It does not read the value that was current when the listener was attached.
            this.mapLayersFab.setOnClickListener(mCallback43);
            // The users FAB gets its listener only on the 0x400 pass. Its visibility is set in the
            // 0x610 block, so hiding the FAB leaves the listener in place.
            this.usersFab.setOnClickListener(mCallback42);
        }
        if ((dirtyFlags & 0x602L) != 0) {
            // api target 1

            ru.gs.sscclient.ui.base.map.MapViewBindingAdaptersKt.mapMarkerPoint(this.map, viewModelMarkerGetValue);
        }
        // The FrameLayout without an id gets the boolean from the 0x604 block, not the alpha float
        // itself.
        if ((dirtyFlags & 0x604L) != 0) {
            // api target 1

            ru.gs.sscclient.ui.base.map.users.MapUsersBindingAdaptersKt.alphaContent(this.mboundView1, viewModelContentAlphaGet);
        }
        if ((dirtyFlags & 0x500L) != 0) {
            // api target 1

            ru.gs.sscclient.utils.ViewBindingAdaptersKt.goneUnless(this.navigationButton, navigationOnClickListenerJavaLangObjectNull);
            // Passing null here removes any listener set earlier, and the goneUnless call above
            // hides the button in the same pass.
            this.navigationButton.setOnClickListener(navigationOnClickListener);
        }
        // 0x610 is all | viewModel | isCanShowUsers. The users FAB and its count indicator are
        // shown or hidden together.
        if ((dirtyFlags & 0x610L) != 0) {
            // api target 1

            ru.gs.sscclient.utils.ViewBindingAdaptersKt.goneUnless(this.usersCountIndicator, androidxDatabindingViewDataBindingSafeUnboxViewModelIsCanShowUsersGetValue);
            ru.gs.sscclient.utils.ViewBindingAdaptersKt.goneUnless(this.usersFab, androidxDatabindingViewDataBindingSafeUnboxViewModelIsCanShowUsersGetValue);
        }
        // 0x440 is all | usersCount. The count is an int with no null check.
        if ((dirtyFlags & 0x440L) != 0) {
            // api target 1

            ru.gs.sscclient.ui.base.map.layers.LayersViewBindingAdaptersKt.indicatorItemsCount(this.usersCountIndicator, usersCount);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // A click with no view model set does nothing.
        switch(sourceId) {
            // Source id 2 is mCallback43, the layers FAB listener.
            case 2: {
                // mViewModel is read once into a local, so the null check and the call use the
                // same reference even if setViewModel runs between them.
                ru.gs.sscclient.ui.base.map.MapViewModel viewModel = mViewModel;
                boolean viewModelNonNull = (viewModel) != (null);
                if (viewModelNonNull) {
                    viewModel.onLayersFabClicked();
                }
                break;
            }
            // Source id 1 is mCallback42, the users FAB listener.
            case 1: {
                ru.gs.sscclient.ui.base.map.MapViewModel viewModel = mViewModel;
                boolean viewModelNonNull = (viewModel) != (null);
                if (viewModelNonNull) {
                    viewModel.onUsersFabClicked();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.selectedLayers
        flag 1 (0x2L): viewModel.marker
        flag 2 (0x4L): viewModel.contentAlpha
        flag 3 (0x8L): viewModel.filterActive
        flag 4 (0x10L): viewModel.isCanShowUsers
        flag 6 (0x40L): usersCount
        flag 7 (0x80L): isLayersBtnVisible
        flag 8 (0x100L): navigationOnClickListener
        flag 9 (0x200L): viewModel
        flag 10 (0x400L): null
        flag 11 (0x800L): viewModel.filterActive.getValue() is false
        flag 12 (0x1000L): viewModel.filterActive.getValue() is true
    flag mapping end*/
}

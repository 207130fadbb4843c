/*
 * Implements the details binding. It locates the layout's views once, keeps a bit set of changed
 * variables, and pushes only the affected values to the views when executeBindings runs. Each
 * setter records a bit, notifies property observers and requests a rebind, while invalidateAll
 * sets the bit that also installs the retry click listener. A click on buttonRetry passes through
 * an OnClickListener wrapper into _internalCallbackOnClick, which calls rebuild on the current
 * view model if there is one. Every read and write of mDirtyFlags happens under the instance lock.
 */
package ru.gs.sscclient.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;

import ru.gs.sscclient.R;
import ru.gs.sscclient.generated.callback.OnClickListener;
import ru.gs.sscclient.ui.layerobjectdetails.LayerObjectDetailsViewModel;
import ru.gs.sscclient.utils.ViewBindingAdaptersKt;

public class FragmentLayerObjectDetailsBindingImpl extends FragmentLayerObjectDetailsBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array that mapBindings fills. Slots 0, 1 and 2
        // are absent here, because those views are found through their binding tags rather than by
        // id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.coordinator_layout, 3);
        sViewsWithIds.put(R.id.appbar, 4);
        sViewsWithIds.put(R.id.toolbar, 5);
        sViewsWithIds.put(R.id.error_message, 6);
        sViewsWithIds.put(R.id.error_layout, 7);
        sViewsWithIds.put(R.id.button_more, 8);
        sViewsWithIds.put(ru.koscom.interaction.R.id.webview, 9);
        sViewsWithIds.put(R.id.progress_bar, 10);
    }
    /**
     * Bound to the isError flag in executeBindings and held only in this private field.
     */
    @NonNull
    private final LinearLayout mboundView1;
    /**
     * A single listener is created with source id 1, so every click on buttonRetry reaches
     * _internalCallbackOnClick with that id.
     */
    @Nullable
    private final View.OnClickListener mCallback76;

    public FragmentLayerObjectDetailsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Reserves 11 slots, one for each index from 0 to 10 used below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentLayerObjectDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (AppBarLayout) bindings[4]
            , (Button) bindings[8]
            , (Button) bindings[2]
            , (FrameLayout) bindings[0]
            , (CoordinatorLayout) bindings[3]
            , (LinearLayoutCompat) bindings[7]
            , (TextView) bindings[6]
            , (ProgressBar) bindings[10]
            , (Toolbar) bindings[5]
            , (WebView) bindings[9]
            );
        // Clears the binding markers once the views have been captured in fields.
        this.buttonRetry.setTag(null);
        this.containerLayerObject.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // listeners
        mCallback76 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0x4, which lies in both the 0x4 and 0x6 masks. A full refresh
                // therefore applies the listener and the error visibility even though bits 0x1 and
                // 0x2 are clear.
                mDirtyFlags = 4L;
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
        // Id 81 goes to setViewModel and id 26 to setIsError. Any other id returns false, and an
        // object of the wrong type fails the cast with ClassCastException.
        boolean variableSet = true;
        if (81 == variableId) {
            setViewModel((LayerObjectDetailsViewModel) variable);
        }
        else if (26 == variableId) {
            setIsError((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable LayerObjectDetailsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // No mask in executeBindings includes bit 0x1, so a new view model alone changes no
            // view; the click handler reads mViewModel at click time instead.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(81);
        super.requestRebind();
    }
    public void setIsError(@Nullable Boolean IsError) {
        this.mIsError = IsError;
        synchronized(this) {
            // Bit 0x2 is inside the 0x6 mask. For example, setIsError(true) leaves the flags at
            // 0x2, and 0x2 & 0x6 = 0x2, so the next pass calls goneUnless with true.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing here is observed (local field count 0), so field changes never trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock means a setter running during a pass sets a
        // fresh bit and schedules another pass, so its change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LayerObjectDetailsViewModel viewModel = mViewModel;
        Boolean isError = mIsError;
        boolean baseIsErrorBoolean0 = false;

        if ((dirtyFlags & 0x6L) != 0) {

                // safeUnbox maps a null isError to false.
                baseIsErrorBoolean0 = ViewDataBinding.safeUnbox(isError);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            this.buttonRetry.setOnClickListener(mCallback76);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            ViewBindingAdaptersKt.goneUnless(this.mboundView1, baseIsErrorBoolean0);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        LayerObjectDetailsViewModel viewModel = mViewModel;
        boolean viewModelJavaLangObjectNull = false;



        // The view model was read once into a local, so the null check and the call see the same
        // object; with no view model set, a click does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.rebuild();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): isError
        flag 2 (0x4L): null
    flag mapping end*/
}

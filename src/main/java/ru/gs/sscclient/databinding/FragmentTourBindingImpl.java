/*
 * Connects the tour layout to the boolean mIsMapinformer and a TourViewModel. The constructor
 * resolves six views, clears the tags of the bound ones, creates two click listeners and requests
 * a full rebind. Setters set a bit in mDirtyFlags and request a rebind, and executeBindings
 * consumes those bits to attach the listeners and to pass the flag to goneUnless for the privacy
 * policy button. Clicks come back through _internalCallbackOnClick, which reads the current view
 * model at click time.
 */
package ru.gs.sscclient.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.gs.sscclient.R;

public class FragmentTourBindingImpl extends FragmentTourBinding implements ru.gs.sscclient.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // container, titles and buttons_container have no binding expressions, so they are found
        // by id and placed at slots 3, 4 and 5 of a six-slot array. Slots 0 to 2 hold the bound
        // root and the two buttons.
        sViewsWithIds.put(R.id.container, 3);
        sViewsWithIds.put(R.id.titles, 4);
        sViewsWithIds.put(R.id.buttons_container, 5);
    }
    // listeners
    private final android.view.View.OnClickListener mCallback8;
    private final android.view.View.OnClickListener mCallback9;
    /**
     * Bit 0x1 marks mIsMapinformer as changed, 0x2 the view model and 0x4 a full rebind; -1 keeps
     * every bit set until invalidateAll runs.
     */
    private long mDirtyFlags = -1L;

    public FragmentTourBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentTourBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order must match the FragmentTourBinding constructor. The button at index 1
        // gets click source 1 and the privacy policy button at index 2 gets source 2.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[5]
            , (androidx.viewpager.widget.ViewPager) bindings[3]
            , (android.widget.Button) bindings[1]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.Button) bindings[2]
            , (com.viewpagerindicator.CirclePageIndicator) bindings[4]
            );
        this.firebaseLoginButton.setTag(null);
        this.mainContent.setTag(null);
        this.privacyPolicy.setTag(null);
        setRootTag(root);
        // listeners
        mCallback8 = new ru.gs.sscclient.generated.callback.OnClickListener(this, 1);
        // mCallback8 carries source id 1 and mCallback9 source id 2, the keys that
        // _internalCallbackOnClick switches on.
        mCallback9 = new ru.gs.sscclient.generated.callback.OnClickListener(this, 2);
        // Leaves only 0x4 set. Because 0x4 lies inside the 0x5 mask, the first pass also applies
        // mIsMapinformer, still false by default, so goneUnless receives false for the privacy
        // policy button.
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
        if (30 == variableId) {
            // The value is unboxed, so it must be a non-null Boolean. Null gives a
            // NullPointerException, and any other type gives a ClassCastException.
            setIsMapinformer((Boolean) variable);
        }
        else if (81 == variableId) {
            setViewModel((ru.gs.sscclient.ui.tour.TourViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setIsMapinformer(boolean IsMapinformer) {
        // The field is written before bit 0x1 is set, so the rebind that bit triggers reads the
        // new value.
        this.mIsMapinformer = IsMapinformer;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable ru.gs.sscclient.ui.tour.TourViewModel ViewModel) {
        // Bit 0x2 is covered by no mask in executeBindings on its own, so this changes no view.
        // Clicks pick up the new view model because the callback reads mViewModel each time.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(81);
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
            // Copying and clearing the flags under the lock keeps a setter that runs during this
            // pass from losing its bit.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean isMapinformer = mIsMapinformer;
        ru.gs.sscclient.ui.tour.TourViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x4L) != 0) {

            this.firebaseLoginButton.setOnClickListener(mCallback8);
            this.privacyPolicy.setOnClickListener(mCallback9);
        }
        // 0x5 covers a flag change and a full rebind. Example: setIsMapinformer(true) sets 0x1,
        // 0x1 & 0x5 is nonzero so goneUnless gets true, and the listeners, gated by 0x4, are not
        // reattached.
        if ((dirtyFlags & 0x5L) != 0) {

            ru.gs.sscclient.utils.ViewBindingAdaptersKt.goneUnless(this.privacyPolicy, isMapinformer);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel != null
        boolean viewModelJavaLangObjectNull1 = false;
        // viewModel
        ru.gs.sscclient.ui.tour.TourViewModel viewModel = mViewModel;



        // Both cases null-check the same local copy of mViewModel. A click with no view model set
        // does nothing, and so does an unknown source id.
        switch(sourceId) {
            case 1: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                // viewModel != null
                if (viewModelJavaLangObjectNull) {



                    viewModel.continueBtnClicked();
                }
                break;
            }
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNull1 = (viewModel) != (null);
                // viewModel != null
                if (viewModelJavaLangObjectNull1) {



                    viewModel.privacyPoliceClicked();
                }
                break;
            }
        }
    }
}

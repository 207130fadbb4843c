/*
 * Binds the welcome screen's layout to a WelcomeViewModel so that a progress bar follows the view
 * model's download progress LiveData. Three events each set a bit in mDirtyFlags and ask for a
 * rebind: setting the view model, a change in that LiveData, or a call to invalidateAll.
 * executeBindings later takes and clears those bits, re-registers the LiveData observer, and
 * copies the current and maximum values onto the bar. mDirtyFlags is the only state shared between
 * callers and the binding pass, and it is read and written under the instance lock.
 */
package ru.gs.sscclient.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.gs.sscclient.R;
import ru.gs.sscclient.ui.welcome.WelcomeViewModel;

public class FragmentWelcomeBindingImpl extends FragmentWelcomeBinding  {

    /**
     * There are no included layouts, so mapBindings gets null here.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids that carry no binding expression to their slot in the bindings array, so the
     * scroll view, image and text view fields are filled in as well.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.scrollView, 2);
        sViewsWithIds.put(R.id.imageView1, 3);
        sViewsWithIds.put(R.id.textView4, 4);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    /**
     * Finds the views of the inflated root and puts them in a five-slot array. Slot 0 is the root
     * layout, slot 1 is the bound progress bar, and slots 2 to 4 come from sViewsWithIds.
     */
    public FragmentWelcomeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentWelcomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields; slot 0 is used for the progress LiveData.
        super(bindingComponent, root, 1
            , (android.widget.ProgressBar) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ScrollView) bindings[2]
            , (android.widget.TextView) bindings[4]
            );
        // Clears the tag that mapBindings used to locate this view.
        this.downloadingBar.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so the first binding pass runs even if no view model is ever
        // set.
        invalidateAll();
    }

    /**
     * Bit 0x4 means a full rebind. Because executeBindings tests the mask 0x7, this bit alone
     * makes it reread the whole view model chain.
     */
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

    /**
     * Only variable id 4 is accepted, and it is passed to setBindingViewModel; a value of another
     * type fails the cast. Any other id returns false so the caller knows nothing was applied.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (4 == variableId) {
            setBindingViewModel((WelcomeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The LiveData is not swapped here; the next executeBindings reads getProgress from the new
     * view model and moves the observer to it.
     */
    @Override
    public void setBindingViewModel(@Nullable WelcomeViewModel BindingViewModel) {
        this.mBindingViewModel = BindingViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    /**
     * Local field slot 0 is the progress LiveData registered in executeBindings; changes reported
     * for any other slot are ignored.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeBindingViewModelProgress((androidx.lifecycle.LiveData<ru.gs.sscclient.domain.welcome.DownloadProgress>) object, fieldId);
        }
        return false;
    }
    /**
     * Field id 0 means the LiveData value changed. Bit 0x1 is set, and returning true tells the
     * base class to schedule a rebind.
     */
    private boolean onChangeBindingViewModelProgress(androidx.lifecycle.LiveData<ru.gs.sscclient.domain.welcome.DownloadProgress> BindingViewModelProgress, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copies and clears the flags under the lock, so a change that lands during the pass sets new
     * bits and triggers another pass instead of being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int bindingViewModelProgressProgressBarCurrent = 0;
        androidx.lifecycle.LiveData<ru.gs.sscclient.domain.welcome.DownloadProgress> bindingViewModelProgress = null;
        int bindingViewModelProgressProgressBarMax = 0;
        ru.gs.sscclient.ui.welcome.WelcomeViewModel bindingViewModel = mBindingViewModel;
        ru.gs.sscclient.domain.welcome.DownloadProgress bindingViewModelProgressGetValue = null;

        // Any of the three bits means the view model, its LiveData or the value may differ, so the
        // whole chain is read again.
        if ((dirtyFlags & 0x7L) != 0) {



                if (bindingViewModel != null) {
                    // read bindingViewModel.progress
                    bindingViewModelProgress = bindingViewModel.getProgress();
                }
                // Points observation slot 0 at the current LiveData. With a null view model the
                // slot gets null, so nothing is observed.
                updateLiveDataRegistration(0, bindingViewModelProgress);


                if (bindingViewModelProgress != null) {
                    // read bindingViewModel.progress.getValue()
                    bindingViewModelProgressGetValue = bindingViewModelProgress.getValue();
                }


                // A null view model, LiveData or value leaves both numbers at 0, so the bar shows
                // 0 of 0.
                if (bindingViewModelProgressGetValue != null) {
                    // read bindingViewModel.progress.getValue().progressBarCurrent
                    bindingViewModelProgressProgressBarCurrent = bindingViewModelProgressGetValue.getProgressBarCurrent();
                    // read bindingViewModel.progress.getValue().progressBarMax
                    bindingViewModelProgressProgressBarMax = bindingViewModelProgressGetValue.getProgressBarMax();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // The max is set first because ProgressBar clamps progress to its current max. For
            // example, max 100 and current 40 show 40. If 40 were set first against an old max of
            // 10, it would stay at 10 after the max rose.
            this.downloadingBar.setMax(bindingViewModelProgressProgressBarMax);
            this.downloadingBar.setProgress(bindingViewModelProgressProgressBarCurrent);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

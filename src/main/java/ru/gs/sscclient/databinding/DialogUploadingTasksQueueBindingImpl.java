/*
 * Turns the empty, loading and state inputs into visibility flags for the queue dialog's views.
 * Each setter stores its value, sets one dirty bit and requests a rebind. invalidateAll sets bit
 * 0x8, which lies in every group mask. executeBindings takes the bits under the lock and derives
 * intermediate booleans only for the groups whose bits are set. It then calls goneUnless on the
 * affected views. There are three groups: the empty label, list and status text (mask 0xb), the
 * progress bar (0xa) and the repeat button (0xc).
 */
package ru.gs.sscclient.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ru.gs.sscclient.R;

public class DialogUploadingTasksQueueBindingImpl extends DialogUploadingTasksQueueBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Views with no bound expression are found by id and placed at indexes 6 to 9. The bound
        // views take indexes 1 to 5 and the root takes 0.
        sViewsWithIds.put(R.id.guideline_start, 6);
        sViewsWithIds.put(R.id.guideline_end, 7);
        sViewsWithIds.put(R.id.view2, 8);
        sViewsWithIds.put(R.id.cancel_button, 9);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public DialogUploadingTasksQueueBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots cover the highest index used, 9, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private DialogUploadingTasksQueueBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[9]
            , (androidx.constraintlayout.widget.Guideline) bindings[7]
            , (androidx.constraintlayout.widget.Guideline) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ProgressBar) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[8]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.queueEmpty.setTag(null);
        this.queueProgressBar.setTag(null);
        this.recycler.setTag(null);
        this.repeatNowButton.setTag(null);
        this.statusOfWorks.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces all bits with 0x8. Because 0x8 lies in 0xb, 0xa and 0xc, the next
                // executeBindings recomputes every view.
                mDirtyFlags = 0x8L;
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
        // Ids 25, 29 and 58 are the ones the matching setters pass to notifyPropertyChanged. An
        // unlisted id returns false, and a value of the wrong type fails the cast.
        if (25 == variableId) {
            setIsEmpty((java.lang.Boolean) variable);
        }
        else if (29 == variableId) {
            setIsLoading((java.lang.Boolean) variable);
        }
        else if (58 == variableId) {
            setState((ru.gs.sscclient.ui.tasks.uploadtasks.UploadTaskRunningInfo.RunningState) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsEmpty(@Nullable java.lang.Boolean IsEmpty) {
        this.mIsEmpty = IsEmpty;
        synchronized(this) {
            // Bit 0x1 falls only in the 0xb group, so a change to isEmpty leaves the progress bar
            // and the repeat button alone.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }
    @Override
    public void setIsLoading(@Nullable java.lang.Boolean IsLoading) {
        this.mIsLoading = IsLoading;
        synchronized(this) {
            // Bit 0x2 lies in both 0xb and 0xa, because the empty label and the list also depend
            // on loading.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }
    @Override
    public void setState(@Nullable ru.gs.sscclient.ui.tasks.uploadtasks.UploadTaskRunningInfo.RunningState State) {
        this.mState = State;
        synchronized(this) {
            // Bit 0x4 reaches only the 0xc group, which drives the repeat button.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags together means a setter called during an update sets a new
        // bit for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean isEmpty = mIsEmpty;
        java.lang.Boolean isLoading = mIsLoading;
        ru.gs.sscclient.ui.tasks.uploadtasks.UploadTaskRunningInfo.RunningState state = mState;
        boolean isEmptyUnboxed = false;
        boolean notIsEmpty = false;
        boolean isLoadingUnboxed = false;
        boolean notIsLoading = false;
        boolean statePlannedLaunch = false;
        boolean stateFailed = false;
        boolean queueEmptyVisible = false;
        boolean listVisible = false;
        boolean repeatNowButtonVisible = false;

        // safeUnbox turns a null isEmpty into false. This block then adds exactly one of 0x80 or
        // 0x40 and exactly one of 0x20 or 0x10. Those bits decide which later reads run.
        if ((dirtyFlags & 0xbL) != 0) {
                    // read isEmpty
                    isEmptyUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(isEmpty);
            if((dirtyFlags & 0xbL) != 0) {
                if(isEmptyUnboxed) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }

                // read !isEmpty
                notIsEmpty = !isEmptyUnboxed;
            if((dirtyFlags & 0xbL) != 0) {
                if(notIsEmpty) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
        }
        // Read only for the 0xa group. The progress bar uses this value without negation.
        if ((dirtyFlags & 0xaL) != 0) {
                    // read isLoading
                    isLoadingUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(isLoading);
        }
        // Adds 0x200 when the state is PLANNED_LAUNCH and 0x100 otherwise. A null state adds
        // 0x100.
        if ((dirtyFlags & 0xcL) != 0) {
                    // read state == UploadTaskRunningInfo.RunningState.PLANNED_LAUNCH
                    statePlannedLaunch = (state) == (ru.gs.sscclient.ui.tasks.uploadtasks.UploadTaskRunningInfo.RunningState.PLANNED_LAUNCH);
            if((dirtyFlags & 0xcL) != 0) {
                if(statePlannedLaunch) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
        }

        // 0xa0 is 0x80 or 0x20, and the 0xb block always sets one of them. So !isLoading is
        // computed whenever the list flags are, and a null isLoading gives true.
        if ((dirtyFlags & 0xa0L) != 0) {
                // read !isLoading
                notIsLoading = !androidx.databinding.ViewDataBinding.safeUnbox(isLoading);
        }

        // FAILED is checked only when the state is not PLANNED_LAUNCH, because PLANNED_LAUNCH
        // already makes repeatNowButtonVisible true.
        if ((dirtyFlags & 0x100L) != 0) {
                // read state == UploadTaskRunningInfo.RunningState.FAILED
                stateFailed = (state) == (ru.gs.sscclient.ui.tasks.uploadtasks.UploadTaskRunningInfo.RunningState.FAILED);
        }
        // queueEmptyVisible is true only when the queue is empty and not loading. listVisible is
        // true only when it is not empty and not loading. For example, isEmpty false and isLoading
        // null give notIsEmpty true and notIsLoading true, so listVisible is true and
        // queueEmptyVisible is false.
        if ((dirtyFlags & 0xbL) != 0) {
                // read isEmpty ? !isLoading : false
                queueEmptyVisible = isEmptyUnboxed ? notIsLoading : false;
                // read !isEmpty ? !isLoading : false
                listVisible = notIsEmpty ? notIsLoading : false;
        }
        // True for PLANNED_LAUNCH or FAILED, and false for any other state or for null.
        if ((dirtyFlags & 0xcL) != 0) {
                // read state == PLANNED_LAUNCH ? true : state == FAILED
                repeatNowButtonVisible = statePlannedLaunch ? true : stateFailed;
        }
        if ((dirtyFlags & 0xbL) != 0) {
            // These three views share mask 0xb, so they are updated together whenever isEmpty,
            // isLoading or a full invalidation is pending. The recycler and the status text always
            // receive the same flag.
            ru.gs.sscclient.utils.ViewBindingAdaptersKt.goneUnless(this.queueEmpty, queueEmptyVisible);
            ru.gs.sscclient.utils.ViewBindingAdaptersKt.goneUnless(this.recycler, listVisible);
            ru.gs.sscclient.utils.ViewBindingAdaptersKt.goneUnless(this.statusOfWorks, listVisible);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            // Passes the unboxed isLoading itself, with null treated as false.
            ru.gs.sscclient.utils.ViewBindingAdaptersKt.goneUnless(this.queueProgressBar, isLoadingUnboxed);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // Runs only for the 0xc group, so a change to isEmpty or isLoading alone never touches
            // the repeat button.
            ru.gs.sscclient.utils.ViewBindingAdaptersKt.goneUnless(this.repeatNowButton, repeatNowButtonVisible);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isEmpty
        flag 1 (0x2L): isLoading
        flag 2 (0x4L): state
        flag 3 (0x8L): null
        flag 4 (0x10L): !isEmpty is false
        flag 5 (0x20L): !isEmpty is true
        flag 6 (0x40L): isEmpty is false
        flag 7 (0x80L): isEmpty is true
        flag 8 (0x100L): state == PLANNED_LAUNCH is false
        flag 9 (0x200L): state == PLANNED_LAUNCH is true
    flag mapping end*/
}

/*
 * Fills one map user row from a user: the avatar, name, type text, interval label, last location
 * time, distance, monitoring text and tags. Tapping the row calls the view model's showDetail with
 * that user. setUser and setViewModel each store a value, set a dirty bit and request a rebind.
 * executeBindings later takes and clears those bits under the lock and pushes values into the
 * views. The bits are 0x1 for the user, 0x2 for the view model and 0x4 for a full invalidation,
 * and any one of them reapplies every view in a single pass.
 */
package ru.gs.sscclient.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import ru.gs.sscclient.BR;
import ru.gs.sscclient.R;

public class ItemMapUserBindingImpl extends ItemMapUserBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no binding tag get fixed slots 9 to 11 in the bindings array,
        // after the tagged views in slots 0 to 8. This is why mapBindings is sized 12.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.name_type_layout, 9);
        sViewsWithIds.put(R.id.textView18, 10);
        sViewsWithIds.put(R.id.textView20, 11);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemMapUserBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ItemMapUserBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[7]
            , (android.widget.FrameLayout) bindings[8]
            );
        // Slot 0 is the root LinearLayout. Clearing the tags removes the binding markers
        // mapBindings used to locate the views, and setRootTag then links the root back to this
        // binding.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.circleView.setTag(null);
        this.distanceToMeTv.setTag(null);
        this.monitoringInfo.setTag(null);
        this.pastTimeTextView.setTag(null);
        this.tagsHolder.setTag(null);
        this.textView10.setTag(null);
        this.userNameTextView.setTag(null);
        this.userTypeLabel.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass fills all views even if no variable is ever
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags rather than ORing them. 0x4 alone is enough because
                // executeBindings rebinds every view whenever any bit under 0x7 is set.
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
        // Returns false for any id other than user or viewModel, so the caller can tell the value
        // was not consumed. A value of the wrong type fails the cast with ClassCastException.
        boolean variableSet = true;
        if (BR.user == variableId) {
            setUser((ru.gs.sscclient.ui.base.map.users.MapMobileUser) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((ru.gs.sscclient.ui.base.map.MapViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setUser(@Nullable ru.gs.sscclient.ui.base.map.users.MapMobileUser User) {
        this.mUser = User;
        // Synchronized because executeBindings reads and clears the same flags under the same
        // lock. Observers are notified before the rebind is requested.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.user);
        super.requestRebind();
    }

    public void setViewModel(@Nullable ru.gs.sscclient.ui.base.map.MapViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * Always false: the constructor registers no observable fields (count 0), so there is nothing
     * to react to.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock. A setter that runs after this point sets a fresh bit
        // and triggers another pass, so its change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ru.gs.sscclient.ui.base.map.users.MapMobileUser user = mUser;
        ru.gs.sscclient.ui.base.map.MapViewModel viewModel = mViewModel;
        // Example: calling setUser and then setViewModel before a pass leaves 0x3. Since 0x3 & 0x7
        // is nonzero, all views are rebound once; with flags 0 nothing is touched.
        if ((dirtyFlags & 0x7L) != 0) {
            // The avatar is updated only while a view model is present; with a null view model the
            // image keeps what it showed before.
            if (viewModel != null) ru.gs.sscclient.ui.base.map.users.MapUsersBindingAdaptersKt.userAvatar(this.circleView, user, viewModel);
            // A null user clears the name text. The adapters below receive the user as is,
            // including null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.userNameTextView, user != null ? user.getName() : null);
            ru.gs.sscclient.ui.base.map.users.MapUsersBindingAdaptersKt.userType(this.textView10, user);
            ru.gs.sscclient.ui.base.map.users.MapUsersBindingAdaptersKt.isIntervalActive(this.userTypeLabel, user);
            ru.gs.sscclient.ui.base.map.users.MapUsersBindingAdaptersKt.lastKnowLocationDate(this.pastTimeTextView, user);
            ru.gs.sscclient.ui.base.map.users.MapUsersBindingAdaptersKt.distanceToMeText(this.distanceToMeTv, user);
            ru.gs.sscclient.ui.base.map.users.MapUsersBindingAdaptersKt.monitoringInfoText(this.monitoringInfo, user);
            ru.gs.sscclient.ui.base.map.users.MapUsersBindingAdaptersKt.tags(this.tagsHolder, user);
            // The listener captures this pass's local snapshots, so it keeps using that user and
            // view model until the next rebind. If either is null, the row gets no click listener.
            this.mboundView0.setOnClickListener(user == null || viewModel == null ? null : v -> viewModel.showDetail(user));
        }
    }
    /**
     * The all-ones start value is overwritten with 0x4 by invalidateAll in the constructor, so
     * after construction only the invalidation bit is pending.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

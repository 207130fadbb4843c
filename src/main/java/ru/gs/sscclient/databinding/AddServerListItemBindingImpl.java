/*
 * Binds a one-row layout whose click opens a server dialog through a ServerListViewModel. The
 * constructor maps the row and its image view, creates one click callback, then marks the binding
 * fully dirty. On the next binding pass, executeBindings attaches that callback to the row. A
 * click comes back through _internalCallbackOnClick, which reads whatever view model is set at
 * that moment. mDirtyFlags records pending work and is only read or changed under
 * synchronized(this).
 */
package ru.gs.sscclient.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.gs.sscclient.R;

public class AddServerListItemBindingImpl extends AddServerListItemBinding implements ru.gs.sscclient.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Maps the image view's id to slot 1, so mapBindings puts it at bindings[1], the index the
        // private constructor hands to the superclass.
        sViewsWithIds.put(R.id.add_name_iv, 1);
    }
    @Nullable
    private final android.view.View.OnClickListener mCallback30;

    public AddServerListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks for 2 slots: slot 0 holds the root row and slot 1 holds the id-mapped image view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private AddServerListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            );
        this.addServerRow.setTag(null);
        setRootTag(root);
        // listeners
        mCallback30 = new ru.gs.sscclient.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing: 0x2 is the full-rebind bit, and it is the only bit
                // executeBindings tests, so any stale bits are discarded.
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
        // Only variable id 81 belongs to this layout; any other id leaves state unchanged and
        // returns false.
        if (81 == variableId) {
            setViewModel((ru.gs.sscclient.ui.signin.changeserver.serverlist.ServerListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable ru.gs.sscclient.ui.signin.changeserver.serverlist.ServerListViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // The click handler reads mViewModel when the click happens, so a new view model takes
            // effect on the next click.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(81);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (local field count 0), so field notifications never
        // mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock, so a setter that runs during binding
            // leaves its bit for the next pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ru.gs.sscclient.ui.signin.changeserver.serverlist.ServerListViewModel viewModel = mViewModel;
        if ((dirtyFlags & 0x2L) != 0) {

            this.addServerRow.setOnClickListener(mCallback30);
        }
    }
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        ru.gs.sscclient.ui.signin.changeserver.serverlist.ServerListViewModel viewModel = mViewModel;
        boolean viewModelJavaLangObjectNull = false;



        // A click with no view model set does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.openDetermineServerDialog();
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}

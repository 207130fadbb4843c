/*
 * Drives a list screen from four inputs: a title, an empty flag, a loading flag, and a view model
 * whose swipeRefreshing LiveData is observed. Each setter ORs its own bit into mDirtyFlags and
 * requests a rebind. executeBindings then takes and clears the flags and updates only the views
 * whose masks overlap them. A LiveData change reaches onFieldChange through local slot 0 and sets
 * bit 0x1. A pull-to-refresh gesture calls _internalCallbackOnRefresh, which reloads data through
 * the view model using the view model's server URL.
 */
package ru.gs.sscclient.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ru.gs.sscclient.R;
import ru.gs.sscclient.generated.callback.OnRefreshListener;

public class BaseLoadListFragmentBindingImpl extends BaseLoadListFragmentBinding implements OnRefreshListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the banner is mapped by id, to slot 6; the other bound views occupy slots 0 to 5.
        sViewsWithIds.put(R.id.choose_department_banner, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView3;
    @Nullable
    private final androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener mCallback95;

    public BaseLoadListFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks for 7 slots because the highest index used is 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private BaseLoadListFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves slot 0 for the swipeRefreshing LiveData registered in
        // executeBindings.
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.ProgressBar) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (ru.gs.sscclient.widget.MapMobileSwipeRefreshLayout) bindings[2]
            );
        this.listProgressBar.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.recyclerView.setTag(null);
        this.swipeContainer.setTag(null);
        setRootTag(root);
        // listeners
        mCallback95 = new OnRefreshListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only invalidateAll sets 0x20, and every mask in executeBindings includes it, so
                // a full pass refreshes all views; the refresh colors and listener are set only on
                // such passes.
                mDirtyFlags = 0x20L;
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
        // Ids map to inputs as follows: 65 is the title, 25 is isEmpty, 81 is the view model and
        // 29 is isLoading; any other id returns false without changing state.
        if (65 == variableId) {
            setTitleText((String) variable);
        }
        else if (25 == variableId) {
            setIsEmpty((boolean) variable);
        }
        else if (81 == variableId) {
            setViewModel((ru.gs.sscclient.ui.base.auth.loadlist.BaseLoadListViewModel) variable);
        }
        else if (29 == variableId) {
            setIsLoading((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The bits are title 0x2, empty 0x4, view model 0x8 and loading 0x10; each setter stores its
     * value, sets its bit, notifies observers of its id and requests a rebind.
     */
    public void setTitleText(@Nullable String TitleText) {
        this.mTitleText = TitleText;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(65);
        super.requestRebind();
    }
    public void setIsEmpty(boolean IsEmpty) {
        this.mIsEmpty = IsEmpty;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }
    public void setViewModel(@Nullable ru.gs.sscclient.ui.base.auth.loadlist.BaseLoadListViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(81);
        super.requestRebind();
    }
    public void setIsLoading(boolean IsLoading) {
        this.mIsLoading = IsLoading;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only observed object; a change from any other slot returns false
                // and triggers no rebind.
                return onChangeViewModelSwipeRefreshing((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelSwipeRefreshing(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelSwipeRefreshing, int fieldId) {
        // Field id 0 is the LiveData value notification; setting 0x1 and returning true makes the
        // next pass reread the value.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String titleText = mTitleText;
        boolean isEmpty = mIsEmpty;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelSwipeRefreshing = null;
        ru.gs.sscclient.ui.base.auth.loadlist.BaseLoadListViewModel viewModel = mViewModel;
        boolean isLoading = mIsLoading;
        boolean booleanIsLoading = false;
        boolean booleanIsEmpty = false;
        boolean viewModelSwipeRefreshingGetValue = false;

        // Mask 0x24 means the empty flag changed or a full rebind is due; the negated copy keeps
        // the list and the empty text mutually exclusive, so isEmpty=true shows mboundView3 and
        // hides recyclerView.
        if ((dirtyFlags & 0x24L) != 0) {



                booleanIsEmpty = !isEmpty;
        }
        // Mask 0x29 covers a LiveData value change, a new view model, or a full rebind.
        // Re-registering slot 0 here moves observation to a replaced view model's LiveData. With
        // no view model, a null LiveData is registered and the value stays false.
        if ((dirtyFlags & 0x29L) != 0) {


                if (viewModel != null) {
                    // read viewModel.swipeRefreshing
                    viewModelSwipeRefreshing = viewModel.getSwipeRefreshing();
                }
                updateLiveDataRegistration(0, viewModelSwipeRefreshing);


                if (viewModelSwipeRefreshing != null) {
                    // read viewModel.swipeRefreshing.getValue()
                    viewModelSwipeRefreshingGetValue = ViewDataBinding.safeUnbox(viewModelSwipeRefreshing.getValue());
                }
        }
        // Mask 0x30 means the loading flag changed or a full rebind is due; the negation below
        // disables swiping while loading.
        if ((dirtyFlags & 0x30L) != 0) {



                booleanIsLoading = !isLoading;
        }
        if ((dirtyFlags & 0x30L) != 0) {

            // Example: isLoading=true shows the progress bar and gives enabled(false) to the swipe
            // container; isLoading=false hides the bar and enables swiping.
            ru.gs.sscclient.utils.ViewBindingAdaptersKt.goneUnless(this.listProgressBar, isLoading);
            ru.gs.sscclient.utils.ViewBindingAdaptersKt.enabled(this.swipeContainer, booleanIsLoading);
        }
        if ((dirtyFlags & 0x24L) != 0) {

            ru.gs.sscclient.utils.ViewBindingAdaptersKt.goneUnless(this.mboundView3, isEmpty);
            ru.gs.sscclient.utils.ViewBindingAdaptersKt.goneUnless(this.recyclerView, booleanIsEmpty);
        }
        // Mask 0x22 means the title changed or a full rebind is due; a null title goes to setText
        // as is.
        if ((dirtyFlags & 0x22L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, titleText);
        }
        if ((dirtyFlags & 0x20L) != 0) {

            // The colors come from R.array.swipe_refresh and depend on no variable, so they are
            // set only when 0x20 is set.
            ru.gs.sscclient.utils.ViewBindingAdaptersKt.setSwipeRefreshColors(this.swipeContainer, this.swipeContainer.getResources().getIntArray(R.array.swipe_refresh));
            this.swipeContainer.setOnRefreshListener(mCallback95);
        }
        if ((dirtyFlags & 0x29L) != 0) {

            // Shares mask 0x29 with the read above, so the spinner is updated each time the value
            // is recomputed.
            this.swipeContainer.setRefreshing(viewModelSwipeRefreshingGetValue);
        }
    }
    /**
     * A refresh does nothing without a view model; the server URL is read at refresh time and
     * passed straight to loadData.
     */
    public final void _internalCallbackOnRefresh(int sourceId ) {
        java.lang.String viewModelServerUrl = null;
        ru.gs.sscclient.ui.base.auth.loadlist.BaseLoadListViewModel viewModel = mViewModel;
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModelServerUrl = viewModel.getServerUrl();

            viewModel.loadData(viewModelServerUrl);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}

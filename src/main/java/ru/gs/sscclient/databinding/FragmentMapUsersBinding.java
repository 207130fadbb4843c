/*
 * Holds typed references to the views of the fragment_map_users layout, together with three
 * bindable variables: a loading flag, an empty flag and a MapViewModel. The setters are abstract,
 * so a subclass decides how a new value reaches the views. The getters only return the protected
 * fields that subclass writes. The factory overloads without a component pass DataBindingUtil's
 * default component to their deprecated counterparts, which call ViewDataBinding's internal
 * inflate or bind for R.layout.fragment_map_users.
 */
package ru.gs.sscclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import ru.gs.sscclient.R;
import ru.gs.sscclient.ui.base.map.MapViewModel;

public abstract class FragmentMapUsersBinding extends ViewDataBinding {
    @NonNull
    public final ImageButton collapseArrow;
    @NonNull
    public final ImageView expandFilterArrow;
    @NonNull
    public final Guideline guideHeaderHeight;
    @NonNull
    public final ConstraintLayout layersSheet;
    @NonNull
    public final LinearLayout openFilterArea;
    @NonNull
    public final View sheetHeaderShadow;
    @NonNull
    public final ImageButton showFilter;
    @NonNull
    public final TextView usersCount;
    @NonNull
    public final RecyclerView usersRecyclerView;
    @NonNull
    public final TextView usersTitle;

    /**
     * Stays null until a setter runs, so this getter and the other two can return null.
     */
    @Bindable
    protected Boolean mIsUsersFragmentLoading;

    @Bindable
    protected Boolean mIsEmpty;

    @Bindable
    protected MapViewModel mViewModel;

    /**
     * Receives views the caller has already located; _localFieldCount tells the base class how
     * many observable slots to reserve for this binding.
     */
    protected FragmentMapUsersBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageButton collapseArrow, ImageView expandFilterArrow, Guideline guideHeaderHeight,
        ConstraintLayout layersSheet, LinearLayout openFilterArea, View sheetHeaderShadow,
        ImageButton showFilter, TextView usersCount, RecyclerView usersRecyclerView,
        TextView usersTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.collapseArrow = collapseArrow;
        this.expandFilterArrow = expandFilterArrow;
        this.guideHeaderHeight = guideHeaderHeight;
        this.layersSheet = layersSheet;
        this.openFilterArea = openFilterArea;
        this.sheetHeaderShadow = sheetHeaderShadow;
        this.showFilter = showFilter;
        this.usersCount = usersCount;
        this.usersRecyclerView = usersRecyclerView;
        this.usersTitle = usersTitle;
    }

    public abstract void setIsUsersFragmentLoading(@Nullable Boolean IsUsersFragmentLoading);

    @Nullable
    public Boolean getIsUsersFragmentLoading() {
        return mIsUsersFragmentLoading;
    }

    public abstract void setIsEmpty(@Nullable Boolean IsEmpty);

    @Nullable
    public Boolean getIsEmpty() {
        return mIsEmpty;
    }

    public abstract void setViewModel(@Nullable MapViewModel ViewModel);

    @Nullable
    public MapViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * With attachToRoot false, root only supplies layout parameters and the inflated sheet is not
     * added to it.
     */
    @NonNull
    public static FragmentMapUsersBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentMapUsersBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentMapUsersBinding>inflateInternal(inflater, R.layout.fragment_map_users, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and no attachment, so the caller must place the returned root view
     * itself.
     */
    @NonNull
    public static FragmentMapUsersBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentMapUsersBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<FragmentMapUsersBinding>inflateInternal(inflater, R.layout.fragment_map_users, null, false, component);
    }

    /**
     * The view must be the root of a fragment_map_users layout, because the cast in the
     * two-argument overload depends on bind returning a binding of this type.
     */
    public static FragmentMapUsersBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentMapUsersBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentMapUsersBinding)bind(component, view, R.layout.fragment_map_users);
    }
}

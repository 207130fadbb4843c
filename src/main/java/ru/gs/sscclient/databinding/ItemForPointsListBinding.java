/*
 * Declares the binding for a points list row. It holds nine view references, set once in the
 * constructor, and two bindable variables: a TrackPoint and a selected-position flag. Their
 * setters are abstract, so a subclass must store the value and schedule rebinding. Every static
 * inflate and bind method ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with the
 * item_for_points_list layout, and the result is cast to this type.
 */
package ru.gs.sscclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.gs.sscclient.R;
import ru.gs.sscclient.ui.trackmap.TrackPoint;

public abstract class ItemForPointsListBinding extends ViewDataBinding {

    @NonNull
    public final TextView addressInItemForPointsList;

    @NonNull
    public final TextView batteryPercentage;

    @NonNull
    public final LinearLayout gaugeLayout;

    @NonNull
    public final Guideline guidelineStart;

    @NonNull
    public final AppCompatImageView hasOnlineImageView;

    @NonNull
    public final AppCompatImageView imageInItemOfPointsList;

    @NonNull
    public final ConstraintLayout itemForPointsListLayout;

    @NonNull
    public final LinearLayout linearLayout;

    @NonNull
    public final TextView location;

    /**
     * Holds the last value passed to setTrackPoint and is null before that. The shown subclass
     * reads it in executeBindings, and getTrackPoint returns the same reference.
     */
    @Bindable
    protected TrackPoint mTrackPoint;

    /**
     * A boxed Boolean, so it can be null before any value is set. The getter returns that null,
     * not false.
     */
    @Bindable
    protected Boolean mSelectedPosition;

    /**
     * Each view argument is stored as given. The subclass supplies them by casting entries of the
     * array produced by mapBindings, in the order of these parameters.
     */
    protected ItemForPointsListBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView addressInItemForPointsList, TextView batteryPercentage, LinearLayout gaugeLayout,
        Guideline guidelineStart, AppCompatImageView hasOnlineImageView,
        AppCompatImageView imageInItemOfPointsList, ConstraintLayout itemForPointsListLayout,
        LinearLayout linearLayout, TextView location) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addressInItemForPointsList = addressInItemForPointsList;
        this.batteryPercentage = batteryPercentage;
        this.gaugeLayout = gaugeLayout;
        this.guidelineStart = guidelineStart;
        this.hasOnlineImageView = hasOnlineImageView;
        this.imageInItemOfPointsList = imageInItemOfPointsList;
        this.itemForPointsListLayout = itemForPointsListLayout;
        this.linearLayout = linearLayout;
        this.location = location;
    }

    /**
     * Implementations must store the value in mTrackPoint and request a rebind; the getter below
     * only reads the field.
     */
    public abstract void setTrackPoint(@Nullable TrackPoint trackPoint);

    @Nullable
    public TrackPoint getTrackPoint() {
        return mTrackPoint;
    }

    public abstract void setSelectedPosition(@Nullable Boolean selectedPosition);

    @Nullable
    public Boolean getSelectedPosition() {
        return mSelectedPosition;
    }

    @NonNull
    public static ItemForPointsListBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes DataBindingUtil's default component, which is null unless the app has set one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     */
    @NonNull
    @Deprecated
    public static ItemForPointsListBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, root only supplies layout parameters, and the caller adds the
        // returned row to a parent itself, as list adapters do.
        return ViewDataBinding.<ItemForPointsListBinding>inflateInternal(inflater, R.layout.item_for_points_list, root, attachToRoot, component);
    }

    @NonNull
    public static ItemForPointsListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     */
    @NonNull
    @Deprecated
    public static ItemForPointsListBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // No parent is given, so no container layout parameters are applied and the view is
        // returned detached.
        return ViewDataBinding.<ItemForPointsListBinding>inflateInternal(inflater, R.layout.item_for_points_list, null, false, component);
    }

    public static ItemForPointsListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     */
    @Deprecated
    public static ItemForPointsListBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds a view that is already inflated. The cast only holds when that view came from
        // item_for_points_list.
        return (ItemForPointsListBinding)bind(component, view, R.layout.item_for_points_list);
    }
}

/*
 * Declares the binding contract for the item_map_user layout: two bindable values, a MapMobileUser
 * and a MapViewModel, and eleven view references. The views are a CircleImageView, several
 * TextViews, two LinearLayouts and a FrameLayout. Setters for the two values are abstract and the
 * getters return the stored fields. The static inflate and bind helpers pass this layout id to the
 * library's inflateInternal or bind and cast the result.
 */
package ru.gs.sscclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.hdodenhof.circleimageview.CircleImageView;

import ru.gs.sscclient.R;
import ru.gs.sscclient.ui.base.map.MapViewModel;
import ru.gs.sscclient.ui.base.map.users.MapMobileUser;

public abstract class ItemMapUserBinding extends ViewDataBinding {

    @Bindable
    protected MapMobileUser mUser;
    @Bindable
    protected MapViewModel mViewModel;

    /**
     * Views are assigned by position. Seven parameters share the TextView type, so passing two of
     * them in swapped order still compiles but wires the wrong widgets. _localFieldCount goes
     * unchanged to ViewDataBinding.
     */
    protected ItemMapUserBinding(Object _bindingComponent, View _root,
        int _localFieldCount, CircleImageView circleView, TextView distanceToMeTv,
        TextView monitoringInfo, LinearLayout nameTypeLayout, TextView pastTimeTextView,
        LinearLayout tagsHolder, TextView textView10, TextView textView18, TextView textView20,
        TextView userNameTextView, FrameLayout userTypeLabel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.circleView = circleView;
        this.distanceToMeTv = distanceToMeTv;
        this.monitoringInfo = monitoringInfo;
        this.nameTypeLayout = nameTypeLayout;
        this.pastTimeTextView = pastTimeTextView;
        this.tagsHolder = tagsHolder;
        this.textView10 = textView10;
        this.textView18 = textView18;
        this.textView20 = textView20;
        this.userNameTextView = userNameTextView;
        this.userTypeLabel = userTypeLabel;
    }

    /**
     * Returns the user last stored in mUser, which is null until one is assigned.
     */
    public MapMobileUser getUser() {
        return mUser;
    }

    public abstract void setUser(@Nullable MapMobileUser User);

    /**
     * Returns mViewModel, which is likewise null until assigned.
     */
    public MapViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setViewModel(@Nullable MapViewModel ViewModel);

    /**
     * Uses the default binding component; root receives the inflated view only when attachToRoot
     * is true.
     */
    public static ItemMapUserBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemMapUserBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (ItemMapUserBinding)inflateInternal(inflater, R.layout.item_map_user, root, attachToRoot, bindingComponent);
    }
    /**
     * No parent is given, so the caller must add the returned binding's root view to a hierarchy.
     */
    public static ItemMapUserBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemMapUserBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        return (ItemMapUserBinding)inflateInternal(inflater, R.layout.item_map_user, null, false, bindingComponent);
    }
    /**
     * Wraps a view already inflated from this layout rather than inflating a new one.
     */
    public static ItemMapUserBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemMapUserBinding bind(@NonNull View view, Object bindingComponent) {
        return (ItemMapUserBinding)bind(bindingComponent, view, R.layout.item_map_user);
    }

    /**
     * Each view field is final and set once in the constructor, so it keeps pointing at the same
     * widget for the binding's lifetime.
     */
    @NonNull
    public final de.hdodenhof.circleimageview.CircleImageView circleView;
    @NonNull
    public final android.widget.TextView distanceToMeTv;
    @NonNull
    public final android.widget.TextView monitoringInfo;
    @NonNull
    public final android.widget.LinearLayout nameTypeLayout;
    @NonNull
    public final android.widget.TextView pastTimeTextView;
    @NonNull
    public final android.widget.LinearLayout tagsHolder;
    @NonNull
    public final android.widget.TextView textView10;
    @NonNull
    public final android.widget.TextView textView18;
    @NonNull
    public final android.widget.TextView textView20;
    @NonNull
    public final android.widget.TextView userNameTextView;
    @NonNull
    public final android.widget.FrameLayout userTypeLabel;
}

/*
 * Declares the view references for the layer-object field editor layout,
 * fragment_edit_layer_object_fields, and one bindable Boolean that controls a boolean bottom
 * sheet; setShowBooleanBottomSheet is left to a subclass. Instances come from the static inflate
 * overloads, which inflate that layout, or from bind, which attaches to an already inflated view;
 * the overloads without a component use DataBindingUtil's default one. The twelve view fields are
 * assigned once in the constructor and do not change afterwards.
 */
package ru.gs.sscclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.gs.sscclient.R;

public abstract class FragmentEditLayerObjectFieldsBinding extends ViewDataBinding {
    @NonNull
    public final com.google.android.material.appbar.AppBarLayout appbar;
    @NonNull
    public final android.widget.LinearLayout booleanBottomSheet;
    @NonNull
    public final com.google.android.material.bottomappbar.BottomAppBar bottomAppBar;
    @NonNull
    public final TextView currentPageNumber;
    @NonNull
    public final com.google.android.material.button.MaterialButton falseButton;
    @NonNull
    public final Button nextPage;
    @NonNull
    public final Button prevPage;
    @NonNull
    public final android.widget.Space space;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView title;
    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;
    @NonNull
    public final com.google.android.material.button.MaterialButton trueButton;
    @NonNull
    public final ru.gs.sscclient.widget.VerticalViewPager viewpager;
    /**
     * Boxed Boolean, so it can be null when nothing has been set; getShowBooleanBottomSheet
     * returns it without a default.
     */
    @Bindable
    protected Boolean mShowBooleanBottomSheet;

    protected FragmentEditLayerObjectFieldsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.appbar.AppBarLayout appbar
        , android.widget.LinearLayout booleanBottomSheet
        , com.google.android.material.bottomappbar.BottomAppBar bottomAppBar
        , TextView currentPageNumber
        , com.google.android.material.button.MaterialButton falseButton
        , Button nextPage
        , Button prevPage
        , android.widget.Space space
        , androidx.appcompat.widget.AppCompatTextView title
        , androidx.appcompat.widget.Toolbar toolbar
        , com.google.android.material.button.MaterialButton trueButton
        , ru.gs.sscclient.widget.VerticalViewPager viewpager
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appbar = appbar;
        this.booleanBottomSheet = booleanBottomSheet;
        this.bottomAppBar = bottomAppBar;
        this.currentPageNumber = currentPageNumber;
        this.falseButton = falseButton;
        this.nextPage = nextPage;
        this.prevPage = prevPage;
        this.space = space;
        this.title = title;
        this.toolbar = toolbar;
        this.trueButton = trueButton;
        this.viewpager = viewpager;
    }

    /**
     * An implementation must store the value in mShowBooleanBottomSheet, or the getter will not
     * see it.
     */
    public abstract void setShowBooleanBottomSheet(@Nullable Boolean showBooleanBottomSheet);

    @Nullable
    public Boolean getShowBooleanBottomSheet() {
        return mShowBooleanBottomSheet;
    }

    @NonNull
    public static FragmentEditLayerObjectFieldsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component from DataBindingUtil and delegates to the four-argument form.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentEditLayerObjectFieldsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot decides whether the inflated layout is added to root or only takes its
        // layout parameters from it.
        return ViewDataBinding.<FragmentEditLayerObjectFieldsBinding>inflateInternal(inflater, R.layout.fragment_edit_layer_object_fields, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentEditLayerObjectFieldsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentEditLayerObjectFieldsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching, so the caller must add the root view
        // itself.
        return ViewDataBinding.<FragmentEditLayerObjectFieldsBinding>inflateInternal(inflater, R.layout.fragment_edit_layer_object_fields, null, false, component);
    }
    @NonNull
    public static FragmentEditLayerObjectFieldsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentEditLayerObjectFieldsBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds an already inflated fragment_edit_layer_object_fields view and casts the base
        // result to this type.
        return (FragmentEditLayerObjectFieldsBinding)bind(component, view, R.layout.fragment_edit_layer_object_fields);
    }
}

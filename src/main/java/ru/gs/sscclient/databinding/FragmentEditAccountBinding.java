/*
 * Declares the view references and the bindable EditAccountViewModel for the account-editing
 * layout, fragment_edit_account, leaving setViewModel to a subclass. Callers get an instance
 * either by inflating that layout through the static inflate overloads or by attaching to an
 * already inflated view with bind. The overloads without a component argument fetch the default
 * component from DataBindingUtil and pass it on to the deprecated forms that take one. Fourteen
 * view fields are assigned once in the constructor and then never change.
 */
package ru.gs.sscclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.gs.sscclient.R;
import ru.gs.sscclient.ui.editaccount.EditAccountViewModel;

public abstract class FragmentEditAccountBinding extends ViewDataBinding {
    @NonNull
    public final de.hdodenhof.circleimageview.CircleImageView avatarImageView;
    @NonNull
    public final FrameLayout avatarImageViewContainer;
    @NonNull
    public final CoordinatorLayout avatarLayout;
    @NonNull
    public final FloatingActionButton changePhoto;
    @NonNull
    public final FloatingActionButton deletePhoto;
    @NonNull
    public final Toolbar editAccountToolbar;
    @NonNull
    public final TextInputEditText emailTextInputEditText;
    @NonNull
    public final TextInputLayout emailTextInputLayout;
    @NonNull
    public final TextInputEditText nameTextInputEditText;
    @NonNull
    public final TextInputLayout nameTextInputLayout;
    @NonNull
    public final TextInputEditText passwordTextInputEditText;
    @NonNull
    public final TextInputLayout passwordTextInputLayout;
    @NonNull
    public final TextInputEditText phoneTextInputEditText;
    @NonNull
    public final TextInputLayout phoneTextInputLayout;
    /**
     * Holds the last model passed to the subclass's setViewModel; it stays null until one is set,
     * and getViewModel returns it as is.
     */
    @Bindable
    protected EditAccountViewModel mViewModel;

    protected FragmentEditAccountBinding(Object _bindingComponent, View _root, int _localFieldCount
        , de.hdodenhof.circleimageview.CircleImageView avatarImageView
        , FrameLayout avatarImageViewContainer
        , CoordinatorLayout avatarLayout
        , FloatingActionButton changePhoto
        , FloatingActionButton deletePhoto
        , Toolbar editAccountToolbar
        , TextInputEditText emailTextInputEditText
        , TextInputLayout emailTextInputLayout
        , TextInputEditText nameTextInputEditText
        , TextInputLayout nameTextInputLayout
        , TextInputEditText passwordTextInputEditText
        , TextInputLayout passwordTextInputLayout
        , TextInputEditText phoneTextInputEditText
        , TextInputLayout phoneTextInputLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarImageView = avatarImageView;
        this.avatarImageViewContainer = avatarImageViewContainer;
        this.avatarLayout = avatarLayout;
        this.changePhoto = changePhoto;
        this.deletePhoto = deletePhoto;
        this.editAccountToolbar = editAccountToolbar;
        this.emailTextInputEditText = emailTextInputEditText;
        this.emailTextInputLayout = emailTextInputLayout;
        this.nameTextInputEditText = nameTextInputEditText;
        this.nameTextInputLayout = nameTextInputLayout;
        this.passwordTextInputEditText = passwordTextInputEditText;
        this.passwordTextInputLayout = passwordTextInputLayout;
        this.phoneTextInputEditText = phoneTextInputEditText;
        this.phoneTextInputLayout = phoneTextInputLayout;
    }

    /**
     * An implementation must store the model in mViewModel, or getViewModel will not return it.
     */
    public abstract void setViewModel(@Nullable EditAccountViewModel viewModel);

    @Nullable
    public EditAccountViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentEditAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument form, with the default component from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentEditAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates fragment_edit_account with root as the parent; attachToRoot decides whether the
        // new view is added to root or only uses it for layout parameters.
        return ViewDataBinding.<FragmentEditAccountBinding>inflateInternal(inflater, R.layout.fragment_edit_account, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentEditAccountBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent: the single-argument form goes through the overload below, which inflates with
        // a null root and attachToRoot false.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentEditAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentEditAccountBinding>inflateInternal(inflater, R.layout.fragment_edit_account, null, false, component);
    }
    @NonNull
    public static FragmentEditAccountBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentEditAccountBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds an already inflated fragment_edit_account view; the result of the base bind call
        // is cast to this type.
        return (FragmentEditAccountBinding)bind(component, view, R.layout.fragment_edit_account);
    }
}

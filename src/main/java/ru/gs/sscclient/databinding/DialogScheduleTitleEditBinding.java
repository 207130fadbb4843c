/*
 * Gives typed access to the views of the dialog_schedule_title_edit layout and to one bindable
 * title string. The static inflate and bind overloads either inflate that layout or attach to a
 * view that already exists. Each returns a binding whose edit text and text-input layout are final
 * fields, set once in the constructor. The title is read through getTitle. setTitle is abstract,
 * so the subclass that stores the value also decides how the view is refreshed.
 */
package ru.gs.sscclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.gs.sscclient.R;

public abstract class DialogScheduleTitleEditBinding extends ViewDataBinding {
  @NonNull
  public final TextInputEditText setTitleEditText;

  @NonNull
  public final TextInputLayout setTitleLayout;

  /**
   * Holds the last value given to setTitle. It is null until a title is set.
   */
  @Bindable
  protected String mTitle;

  protected DialogScheduleTitleEditBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextInputEditText setTitleEditText, TextInputLayout setTitleLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.setTitleEditText = setTitleEditText;
    this.setTitleLayout = setTitleLayout;
  }

  public abstract void setTitle(@Nullable String Title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  @NonNull
  public static DialogScheduleTitleEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default binding component, so callers supply only the inflater, the parent and
    // the attach flag. The four-argument overload does the work.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogScheduleTitleEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogScheduleTitleEditBinding>inflateInternal(inflater, R.layout.dialog_schedule_title_edit, root, attachToRoot, component);
  }

  @NonNull
  public static DialogScheduleTitleEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogScheduleTitleEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the inflated root comes back on its own, and the
    // caller must add it to a parent.
    return ViewDataBinding.<DialogScheduleTitleEditBinding>inflateInternal(inflater, R.layout.dialog_schedule_title_edit, null, false, component);
  }

  public static DialogScheduleTitleEditBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogScheduleTitleEditBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks up the binding of an already inflated view by the dialog_schedule_title_edit layout id
    // and narrows the general result to this type.
    return (DialogScheduleTitleEditBinding)bind(component, view, R.layout.dialog_schedule_title_edit);
  }
}

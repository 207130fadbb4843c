/*
 * Holds the org spinner and the title input views of the dialog_create_schedule layout, together
 * with a nullable Boolean isBoss variable that the subclass applies to views. setIsBoss is
 * abstract so the implementation can mark the value dirty and schedule a rebind. getIsBoss only
 * returns the stored field, which is null until something sets it. Static factories inflate the
 * layout or bind an existing tree through ViewDataBinding; the short overloads use
 * DataBindingUtil.getDefaultComponent().
 */
package ru.gs.sscclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.gs.sscclient.R;

public abstract class DialogCreateScheduleBinding extends ViewDataBinding {
  @NonNull
  public final Spinner orgSpinner;

  @NonNull
  public final TextInputLayout setTitleLayout;

  @NonNull
  public final TextInputEditText titleEditText;

  @Bindable
  protected Boolean mIsBoss;

  /**
   * The subclass finds the three views in the inflated tree and passes them in; the final fields
   * never change after that.
   */
  protected DialogCreateScheduleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Spinner orgSpinner, TextInputLayout setTitleLayout, TextInputEditText titleEditText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.orgSpinner = orgSpinner;
    this.setTitleLayout = setTitleLayout;
    this.titleEditText = titleEditText;
  }

  /**
   * Implementations must write mIsBoss, because getIsBoss reads only that field, and then schedule
   * a rebind.
   */
  public abstract void setIsBoss(@Nullable Boolean isBoss);

  @Nullable
  public Boolean getIsBoss() {
    return mIsBoss;
  }

  /**
   * root supplies layout parameters; attachToRoot also adds the view to it.
   */
  @NonNull
  public static DialogCreateScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogCreateScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogCreateScheduleBinding>inflateInternal(inflater, R.layout.dialog_create_schedule, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the caller must attach the returned root view.
   */
  @NonNull
  public static DialogCreateScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogCreateScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogCreateScheduleBinding>inflateInternal(inflater, R.layout.dialog_create_schedule, null, false, component);
  }

  /**
   * view must be the root of a dialog_create_schedule tree, or the cast fails.
   */
  public static DialogCreateScheduleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogCreateScheduleBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogCreateScheduleBinding)bind(component, view, R.layout.dialog_create_schedule);
  }
}

/*
 * Exposes the views of the phone-entry layout fragment_phone_entering as public final fields and
 * holds the PhoneEnteringViewModel variable that subclasses bind into those views. Callers get an
 * instance from the static inflate overloads, which inflate the layout, or from bind, which wraps
 * a view that is already inflated. Every overload ends in ViewDataBinding.inflateInternal or bind
 * with the same layout id. A concrete subclass fills the fields through the protected constructor,
 * and its setViewModel stores the model and schedules a rebind.
 */
package ru.gs.sscclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import ru.gs.sscclient.R;
import ru.gs.sscclient.ui.signin.phoneentering.PhoneEnteringViewModel;

public abstract class FragmentPhoneEnteringBinding extends ViewDataBinding {
  @NonNull
  public final Button nextButton;

  @NonNull
  public final LinearLayout phoneEnteringContainerParent;

  @NonNull
  public final ProgressBar phoneEnteringProgressBar;

  @NonNull
  public final TextInputEditText phoneNumberEditText;

  @NonNull
  public final TextInputLayout phoneNumberEditTextLayout;

  /**
   * Only the subclass setViewModel writes this field, and getViewModel returns it unchanged, so it
   * stays null until a model is set.
   */
  @Bindable
  protected ru.gs.sscclient.ui.signin.phoneentering.PhoneEnteringViewModel mViewModel;

  protected FragmentPhoneEnteringBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button nextButton,
      LinearLayout phoneEnteringContainerParent,
      ProgressBar phoneEnteringProgressBar,
      TextInputEditText phoneNumberEditText,
      TextInputLayout phoneNumberEditTextLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nextButton = nextButton;
    this.phoneEnteringContainerParent = phoneEnteringContainerParent;
    this.phoneEnteringProgressBar = phoneEnteringProgressBar;
    this.phoneNumberEditText = phoneNumberEditText;
    this.phoneNumberEditTextLayout = phoneNumberEditTextLayout;
  }

  /**
   * The shown implementations store the model, mark the bindings dirty and request a rebind.
   * Passing null removes the click listeners on the next pass.
   */
  public abstract void setViewModel(@Nullable ru.gs.sscclient.ui.signin.phoneentering.PhoneEnteringViewModel viewModel);

  @Nullable
  public ru.gs.sscclient.ui.signin.phoneentering.PhoneEnteringViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default component from DataBindingUtil. With attachToRoot false, root only supplies
   * layout parameters and the inflated view is not added to it.
   */
  @NonNull
  public static FragmentPhoneEnteringBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPhoneEnteringBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentPhoneEnteringBinding>inflateInternal(inflater, R.layout.fragment_phone_entering, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the returned root carries no layout parameters from a container.
   */
  @NonNull
  public static FragmentPhoneEnteringBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPhoneEnteringBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentPhoneEnteringBinding>inflateInternal(inflater, R.layout.fragment_phone_entering, null, false, component);
  }

  /**
   * Wraps a view that is already inflated, and that view must come from fragment_phone_entering.
   */
  public static FragmentPhoneEnteringBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPhoneEnteringBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentPhoneEnteringBinding)bind(component, view, R.layout.fragment_phone_entering);
  }
}

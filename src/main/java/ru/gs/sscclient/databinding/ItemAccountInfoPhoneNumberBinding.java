/*
 * Declares the phone number TextView and its bindable string for the
 * item_account_info_phone_number layout, plus static inflate and bind entry points. Each entry
 * point resolves through ViewDataBinding by layout id and returns the concrete subclass, which
 * implements setPhoneNumber and writes the text when bindings execute.
 */
package ru.gs.sscclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import ru.gs.sscclient.R;

public abstract class ItemAccountInfoPhoneNumberBinding extends ViewDataBinding {
  @NonNull
  public final TextView phoneNumberTextView;

  /**
   * Holds the last phone number that was set, or null; getPhoneNumber returns it unchanged.
   */
  @Bindable
  protected java.lang.String mPhoneNumber;

  /**
   * The subclass supplies the TextView from slot 1 of its bindings array.
   */
  protected ItemAccountInfoPhoneNumberBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView phoneNumberTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.phoneNumberTextView = phoneNumberTextView;
  }

  /**
   * Implementations must store the value and schedule a rebind; the view is updated later, not
   * inside this call.
   */
  public abstract void setPhoneNumber(@Nullable java.lang.String phoneNumber);

  @Nullable
  public java.lang.String getPhoneNumber() {
    return mPhoneNumber;
  }

  /**
   * Delegates with the default component; attachToRoot decides whether the view joins root.
   */
  @NonNull
  public static ItemAccountInfoPhoneNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAccountInfoPhoneNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Creates the binding for item_account_info_phone_number through inflateInternal.
    return ViewDataBinding.<ItemAccountInfoPhoneNumberBinding>inflateInternal(inflater, R.layout.item_account_info_phone_number, root, attachToRoot, component);
  }

  @NonNull
  public static ItemAccountInfoPhoneNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAccountInfoPhoneNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and false, so the caller attaches the returned root view.
    return ViewDataBinding.<ItemAccountInfoPhoneNumberBinding>inflateInternal(inflater, R.layout.item_account_info_phone_number, null, false, component);
  }

  /**
   * Binds a view already inflated from this layout, using the default component.
   */
  public static ItemAccountInfoPhoneNumberBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemAccountInfoPhoneNumberBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemAccountInfoPhoneNumberBinding)bind(component, view, R.layout.item_account_info_phone_number);
  }
}

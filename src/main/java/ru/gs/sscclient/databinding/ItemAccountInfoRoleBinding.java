/*
 * Declares the role TextView and its bindable string for the item_account_info_role layout, plus
 * the static inflate and bind entry points. They route to ViewDataBinding by layout id, which
 * returns the concrete binding that implements setRole.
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

public abstract class ItemAccountInfoRoleBinding extends ViewDataBinding {
  @NonNull
  public final TextView roleTextView;

  /**
   * Holds the role string that was last set; it is null until a value is assigned.
   */
  @Bindable
  protected java.lang.String mRole;

  /**
   * The TextView is passed in by the subclass and stored once in a final field.
   */
  protected ItemAccountInfoRoleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView roleTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.roleTextView = roleTextView;
  }

  /**
   * Implementations must store the role and schedule a rebind so that roleTextView shows it.
   */
  public abstract void setRole(@Nullable java.lang.String role);

  @Nullable
  public java.lang.String getRole() {
    return mRole;
  }

  /**
   * Delegates with the default binding component; attachToRoot decides whether the view is added
   * to root.
   */
  @NonNull
  public static ItemAccountInfoRoleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAccountInfoRoleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Creates the binding for item_account_info_role with the given component, which may be null.
    return ViewDataBinding.<ItemAccountInfoRoleBinding>inflateInternal(inflater, R.layout.item_account_info_role, root, attachToRoot, component);
  }

  @NonNull
  public static ItemAccountInfoRoleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAccountInfoRoleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and false, so the returned view has no parent until the caller adds it.
    return ViewDataBinding.<ItemAccountInfoRoleBinding>inflateInternal(inflater, R.layout.item_account_info_role, null, false, component);
  }

  /**
   * Binds an existing view from this layout with the default component.
   */
  public static ItemAccountInfoRoleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemAccountInfoRoleBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for views inflated from item_account_info_role.
    return (ItemAccountInfoRoleBinding)bind(component, view, R.layout.item_account_info_role);
  }
}

/*
 * Declares the typed views and the bindable organization name for the
 * item_account_info_main_organization layout, plus the inflate and bind entry points. All of them
 * resolve to ViewDataBinding.inflateInternal or bind for that layout id. The concrete subclass
 * supplies setOrganizationName and writes the value into organizationNameTextView during
 * executeBindings. The text view and the containing LinearLayout are both exposed so callers can
 * change them directly.
 */
package ru.gs.sscclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import ru.gs.sscclient.R;

public abstract class ItemAccountInfoMainOrganizationBinding extends ViewDataBinding {
  @NonNull
  public final TextView organizationNameTextView;

  @NonNull
  public final LinearLayout userInfoOrganizationLayout;

  /**
   * Holds the last name given to setOrganizationName, or null if none has been set;
   * getOrganizationName returns it unchanged.
   */
  @Bindable
  protected java.lang.String mOrganizationName;

  /**
   * The subclass passes the text view first and the layout second, taken from its bindings array.
   */
  protected ItemAccountInfoMainOrganizationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView organizationNameTextView,
      LinearLayout userInfoOrganizationLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.organizationNameTextView = organizationNameTextView;
    this.userInfoOrganizationLayout = userInfoOrganizationLayout;
  }

  /**
   * Subclasses must store the name and schedule a rebind; the text view changes only when bindings
   * execute.
   */
  public abstract void setOrganizationName(@Nullable java.lang.String organizationName);

  @Nullable
  public java.lang.String getOrganizationName() {
    return mOrganizationName;
  }

  /**
   * Delegates with the default binding component; attachToRoot decides whether the new view is
   * added to root.
   */
  @NonNull
  public static ItemAccountInfoMainOrganizationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates by layout id through inflateInternal, so the returned binding always belongs to
   * item_account_info_main_organization.
   */
  @NonNull
  @Deprecated
  public static ItemAccountInfoMainOrganizationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemAccountInfoMainOrganizationBinding>inflateInternal(inflater, R.layout.item_account_info_main_organization, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and the default component, and returns a binding whose root is not
   * attached anywhere.
   */
  @NonNull
  public static ItemAccountInfoMainOrganizationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes a null root and false, so the caller must attach the returned root view.
   */
  @NonNull
  @Deprecated
  public static ItemAccountInfoMainOrganizationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemAccountInfoMainOrganizationBinding>inflateInternal(inflater, R.layout.item_account_info_main_organization, null, false, component);
  }

  /**
   * Wraps an already inflated view from this layout, using the default component.
   */
  public static ItemAccountInfoMainOrganizationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast holds only if the view came from item_account_info_main_organization.
   */
  @Deprecated
  public static ItemAccountInfoMainOrganizationBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemAccountInfoMainOrganizationBinding)bind(component, view, R.layout.item_account_info_main_organization);
  }
}

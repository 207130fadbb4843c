/*
 * Declares the monitoring switch and a bindable AccountInfoViewModel for the
 * item_account_info_monitoring_control layout, plus the inflate and bind entry points. Inflation
 * is routed to ViewDataBinding by layout id, which returns the concrete subclass. That subclass
 * implements setViewModel and drives the switch from the view model when bindings execute.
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
import com.google.android.material.switchmaterial.SwitchMaterial;
import ru.gs.sscclient.R;
import ru.gs.sscclient.ui.accountinfo.AccountInfoViewModel;

public abstract class ItemAccountInfoMonitoringControlBinding extends ViewDataBinding {
  @NonNull
  public final SwitchMaterial monitoringSwitch;

  /**
   * Holds the view model most recently set; getViewModel returns it and may return null.
   */
  @Bindable
  protected ru.gs.sscclient.ui.accountinfo.AccountInfoViewModel mViewModel;

  /**
   * The switch comes from the subclass's bindings array and is stored once; the field is final.
   */
  protected ItemAccountInfoMonitoringControlBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SwitchMaterial monitoringSwitch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.monitoringSwitch = monitoringSwitch;
  }

  /**
   * Implementations must store the view model and schedule a rebind, because the switch is
   * configured only during executeBindings.
   */
  public abstract void setViewModel(@Nullable ru.gs.sscclient.ui.accountinfo.AccountInfoViewModel viewModel);

  @Nullable
  public ru.gs.sscclient.ui.accountinfo.AccountInfoViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Delegates with the default binding component, and adds the view to root when attachToRoot is
   * true.
   */
  @NonNull
  public static ItemAccountInfoMonitoringControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAccountInfoMonitoringControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal creates the binding that belongs to item_account_info_monitoring_control for
    // the given component.
    return ViewDataBinding.<ItemAccountInfoMonitoringControlBinding>inflateInternal(inflater, R.layout.item_account_info_monitoring_control, root, attachToRoot, component);
  }

  @NonNull
  public static ItemAccountInfoMonitoringControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAccountInfoMonitoringControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and false, so the view is left detached until the caller adds it.
    return ViewDataBinding.<ItemAccountInfoMonitoringControlBinding>inflateInternal(inflater, R.layout.item_account_info_monitoring_control, null, false, component);
  }

  /**
   * Binds an existing view from this layout with the default component.
   */
  public static ItemAccountInfoMonitoringControlBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemAccountInfoMonitoringControlBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from item_account_info_monitoring_control.
    return (ItemAccountInfoMonitoringControlBinding)bind(component, view, R.layout.item_account_info_monitoring_control);
  }
}

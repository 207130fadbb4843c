/*
 * Declares the binding type for the QR-code navigation header layout. It holds the divider and the
 * header container, keeps the bindable view model, and offers static factories that inflate or
 * bind that layout. Each short factory fills in the default binding component and delegates to a
 * deprecated overload, which passes the layout id to the data binding library.
 * NavigationQrCodeHeaderBindingImpl extends this class and does the binding work.
 */
package ru.gs.sscclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.gs.sscclient.R;
import ru.gs.sscclient.ui.MainActivityViewModel;

public abstract class NavigationQrCodeHeaderBinding extends ViewDataBinding {
  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout navigationHeader;

  /**
   * Set through the subclass's setViewModel; getViewModel returns whatever was last stored,
   * possibly null.
   */
  @Bindable
  protected MainActivityViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable slots the subclass may register.
   */
  protected NavigationQrCodeHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View divider, LinearLayout navigationHeader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.navigationHeader = navigationHeader;
  }

  public abstract void setViewModel(@Nullable MainActivityViewModel viewModel);

  @Nullable
  public MainActivityViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static NavigationQrCodeHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NavigationQrCodeHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot follow the LayoutInflater.inflate rules.
    return ViewDataBinding.<NavigationQrCodeHeaderBinding>inflateInternal(inflater, R.layout.navigation_qr_code_header, root, attachToRoot, component);
  }

  @NonNull
  public static NavigationQrCodeHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NavigationQrCodeHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment.
    return ViewDataBinding.<NavigationQrCodeHeaderBinding>inflateInternal(inflater, R.layout.navigation_qr_code_header, null, false, component);
  }

  @NonNull
  public static NavigationQrCodeHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NavigationQrCodeHeaderBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind looks up the binding by layout id, and the cast holds only when view is the
    // root of navigation_qr_code_header.
    return (NavigationQrCodeHeaderBinding)bind(component, view, R.layout.navigation_qr_code_header);
  }
}

/*
 * Declares the typed view handles and the two bindable variables for the fragment_settings layout,
 * plus static entry points that inflate or bind that layout. Every inflate and bind overload ends
 * in ViewDataBinding.inflateInternal or ViewDataBinding.bind, keyed by R.layout.fragment_settings.
 * Those calls return the concrete subclass, which implements setAccount and setViewModel. The view
 * fields are final and set once in the constructor, so callers can read them right after inflation
 * without any lookups.
 */
package ru.gs.sscclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.switchmaterial.SwitchMaterial;
import ru.gs.sscclient.R;
import ru.gs.sscclient.mymodels.AppAccount;
import ru.gs.sscclient.ui.settings.SettingsViewModel;

public abstract class FragmentSettingsBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final TextView settingsApplicationLog;

  @NonNull
  public final LinearLayout settingsBackup;

  @NonNull
  public final LinearLayout settingsChooseMapTile;

  @NonNull
  public final LinearLayout settingsCleanCache;

  @NonNull
  public final LinearLayout settingsCompressQualityImages;

  @NonNull
  public final LinearLayout settingsCompressSizeImages;

  @NonNull
  public final SwitchMaterial settingsEnableNotifications;

  @NonNull
  public final LinearLayout settingsLayout;

  @NonNull
  public final NestedScrollView settingsScroll;

  @NonNull
  public final TextView settingsTrackingLog;

  @NonNull
  public final TextView settingsTrackingSetting;

  @NonNull
  public final LinearLayout settingsUpdateCatalogs;

  @NonNull
  public final LinearLayout settingsVideoQuality;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Holds the last account passed to the concrete setAccount; getAccount returns it unchanged and
   * may return null.
   */
  @Bindable
  protected ru.gs.sscclient.mymodels.AppAccount mAccount;

  /**
   * Holds the last view model passed to the concrete setViewModel; it is null until one is set.
   */
  @Bindable
  protected ru.gs.sscclient.ui.settings.SettingsViewModel mViewModel;

  /**
   * The subclass supplies each view from its mapped bindings array in this parameter order.
   * Swapping two arguments of the same type, for example two LinearLayouts, compiles fine but
   * gives the wrong view to each field.
   */
  protected FragmentSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appbar,
      TextView settingsApplicationLog,
      LinearLayout settingsBackup,
      LinearLayout settingsChooseMapTile,
      LinearLayout settingsCleanCache,
      LinearLayout settingsCompressQualityImages,
      LinearLayout settingsCompressSizeImages,
      SwitchMaterial settingsEnableNotifications,
      LinearLayout settingsLayout,
      NestedScrollView settingsScroll,
      TextView settingsTrackingLog,
      TextView settingsTrackingSetting,
      LinearLayout settingsUpdateCatalogs,
      LinearLayout settingsVideoQuality,
      Toolbar toolbar) {
    // The superclass records the binding component, the root view and the number of observable
    // local fields before the view fields are assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.appbar = appbar;
    this.settingsApplicationLog = settingsApplicationLog;
    this.settingsBackup = settingsBackup;
    this.settingsChooseMapTile = settingsChooseMapTile;
    this.settingsCleanCache = settingsCleanCache;
    this.settingsCompressQualityImages = settingsCompressQualityImages;
    this.settingsCompressSizeImages = settingsCompressSizeImages;
    this.settingsEnableNotifications = settingsEnableNotifications;
    this.settingsLayout = settingsLayout;
    this.settingsScroll = settingsScroll;
    this.settingsTrackingLog = settingsTrackingLog;
    this.settingsTrackingSetting = settingsTrackingSetting;
    this.settingsUpdateCatalogs = settingsUpdateCatalogs;
    this.settingsVideoQuality = settingsVideoQuality;
    this.toolbar = toolbar;
  }

  /**
   * Subclasses must store the value in mAccount and schedule a rebind; this class only declares
   * the contract.
   */
  public abstract void setAccount(@Nullable ru.gs.sscclient.mymodels.AppAccount account);

  @Nullable
  public ru.gs.sscclient.mymodels.AppAccount getAccount() {
    return mAccount;
  }

  public abstract void setViewModel(@Nullable ru.gs.sscclient.ui.settings.SettingsViewModel viewModel);

  @Nullable
  public ru.gs.sscclient.ui.settings.SettingsViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default binding component, then delegates to the four-argument overload; passing
   * attachToRoot true adds the inflated view to root.
   */
  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates fragment_settings through inflateInternal, which creates the binding for that layout
   * id with the given component, possibly null.
   */
  @NonNull
  @Deprecated
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSettingsBinding>inflateInternal(inflater, R.layout.fragment_settings, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the view is left unattached and layout params from a parent are
   * not applied.
   */
  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and false, so the caller must add the returned binding's root view to a
    // hierarchy itself.
    return ViewDataBinding.<FragmentSettingsBinding>inflateInternal(inflater, R.layout.fragment_settings, null, false, component);
  }

  /**
   * Binds to a view that is already inflated, using the default component.
   */
  public static FragmentSettingsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSettingsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from fragment_settings, since the lookup is
    // keyed by that layout id.
    return (FragmentSettingsBinding)bind(component, view, R.layout.fragment_settings);
  }
}

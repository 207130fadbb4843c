/*
 * Defines the bindable shape of the navigation_header layout: eleven view references and two
 * bindable variables, an AppAccount and a MainActivityViewModel. The constructor receives every
 * view already located and keeps it in a public final field, so callers reach them directly
 * without a lookup by id. The inflate and bind helpers resolve through ViewDataBinding with
 * R.layout.navigation_header, using DataBindingUtil.getDefaultComponent() when no component is
 * given. How account and viewModel reach the views is left to a subclass through the abstract
 * setters.
 */
package ru.gs.sscclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.hdodenhof.circleimageview.CircleImageView;

import ru.gs.sscclient.R;
import ru.gs.sscclient.mymodels.AppAccount;
import ru.gs.sscclient.ui.MainActivityViewModel;

public abstract class NavigationHeaderBinding extends ViewDataBinding {
  /**
   * Typed as a plain View, so only generic View methods are available without a cast.
   */
  @NonNull
  public final View divider;

  /**
   * A Guideline only positions other children of the ConstraintLayout and draws nothing itself.
   */
  @NonNull
  public final Guideline guideline3;

  /**
   * A circular image view, unlike the containers userAvatar and userPhoto.
   */
  @NonNull
  public final CircleImageView monitoringIndicator;

  @NonNull
  public final TextView monitoringStatus;

  @NonNull
  public final ConstraintLayout navigationHeader;

  @NonNull
  public final TextView organizationName;

  @NonNull
  public final TextView serverName;

  @NonNull
  public final TextView serverVersion;

  /**
   * A CoordinatorLayout container, not an image view; content is placed inside it.
   */
  @NonNull
  public final CoordinatorLayout userAvatar;

  @NonNull
  public final TextView userName;

  /**
   * A FrameLayout container, so a photo is shown through a child view.
   */
  @NonNull
  public final FrameLayout userPhoto;

  /**
   * Holds the last value passed to setAccount for the subclass to read.
   */
  @Bindable
  protected AppAccount mAccount;

  @Bindable
  protected MainActivityViewModel mViewModel;

  /**
   * Parameter order must match the order in which a subclass passes the found views; five of them
   * are TextViews, so swapping two still compiles but puts text in the wrong place.
   */
  protected NavigationHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View divider, Guideline guideline3, CircleImageView monitoringIndicator,
      TextView monitoringStatus, ConstraintLayout navigationHeader, TextView organizationName,
      TextView serverName, TextView serverVersion, CoordinatorLayout userAvatar, TextView userName,
      FrameLayout userPhoto) {
    // The base constructor runs first, so the view fields are assigned only after the base binding
    // is set up.
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.guideline3 = guideline3;
    this.monitoringIndicator = monitoringIndicator;
    this.monitoringStatus = monitoringStatus;
    this.navigationHeader = navigationHeader;
    this.organizationName = organizationName;
    this.serverName = serverName;
    this.serverVersion = serverVersion;
    this.userAvatar = userAvatar;
    this.userName = userName;
    this.userPhoto = userPhoto;
  }

  /**
   * Abstract so the implementation decides how a new account triggers a rebind.
   */
  public abstract void setAccount(@NonNull AppAccount account);

  @NonNull
  public AppAccount getAccount() {
    return mAccount;
  }

  public abstract void setViewModel(@NonNull MainActivityViewModel viewModel);

  @NonNull
  public MainActivityViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters and the header is not added.
   */
  @NonNull
  public static NavigationHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NavigationHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<NavigationHeaderBinding>inflateInternal(inflater, R.layout.navigation_header, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent container.
   */
  @NonNull
  public static NavigationHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NavigationHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<NavigationHeaderBinding>inflateInternal(inflater, R.layout.navigation_header, null, false, component);
  }

  /**
   * Wraps a header view that is already inflated.
   */
  @NonNull
  public static NavigationHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NavigationHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view coming from navigation_header.
    return (NavigationHeaderBinding)bind(component, view, R.layout.navigation_header);
  }
}

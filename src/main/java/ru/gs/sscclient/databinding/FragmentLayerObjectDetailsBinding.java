/*
 * Declares the typed handle to the layer object details layout: ten view references fixed at
 * construction, plus two bindable variables, a LayerObjectDetailsViewModel and a nullable Boolean
 * error flag. Callers get an instance through inflate, which inflates
 * R.layout.fragment_layer_object_details, or through bind, which wraps a view already inflated
 * from that layout. Both paths delegate to ViewDataBinding, which picks the concrete subclass. The
 * setters are abstract so the subclass can record which variable changed and schedule a rebind,
 * while the getters here only read the protected fields those setters write.
 */
package ru.gs.sscclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;

import ru.gs.sscclient.R;
import ru.gs.sscclient.ui.layerobjectdetails.LayerObjectDetailsViewModel;

@SuppressWarnings("unchecked")
public abstract class FragmentLayerObjectDetailsBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final Button buttonMore;

  @NonNull
  public final Button buttonRetry;

  @NonNull
  public final FrameLayout containerLayerObject;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final LinearLayoutCompat errorLayout;

  @NonNull
  public final TextView errorMessage;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final WebView webview;

  /**
   * Holds the value last passed to setViewModel; the subclass writes it before scheduling a
   * rebind.
   */
  @Bindable
  protected LayerObjectDetailsViewModel mViewModel;

  /**
   * Boxed so it can be null; when views are bound, a null value is unboxed as false.
   */
  @Bindable
  protected Boolean mIsError;

  /**
   * The views are matched by parameter position. Both Buttons share a type, so swapping buttonMore
   * and buttonRetry would still compile but wire each field to the wrong view.
   */
  protected FragmentLayerObjectDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appbar, Button buttonMore, Button buttonRetry, FrameLayout containerLayerObject,
      CoordinatorLayout coordinatorLayout, LinearLayoutCompat errorLayout, TextView errorMessage,
      ProgressBar progressBar, Toolbar toolbar, WebView webview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appbar = appbar;
    this.buttonMore = buttonMore;
    this.buttonRetry = buttonRetry;
    this.containerLayerObject = containerLayerObject;
    this.coordinatorLayout = coordinatorLayout;
    this.errorLayout = errorLayout;
    this.errorMessage = errorMessage;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
    this.webview = webview;
  }

  public abstract void setViewModel(@Nullable LayerObjectDetailsViewModel viewModel);

  @Nullable
  public LayerObjectDetailsViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setIsError(@Nullable Boolean isError);

  @Nullable
  public Boolean getIsError() {
    return mIsError;
  }

  /**
   * Uses the default binding component. When attachToRoot is true, the new view is added to root;
   * when it is false, root only supplies layout params.
   */
  @NonNull
  public static FragmentLayerObjectDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLayerObjectDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentLayerObjectDetailsBinding>inflateInternal(inflater, R.layout.fragment_layer_object_details, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root view gets no layout params until it is added to a
   * container.
   */
  @NonNull
  public static FragmentLayerObjectDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLayerObjectDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentLayerObjectDetailsBinding>inflateInternal(inflater, R.layout.fragment_layer_object_details, null, false, component);
  }

  /**
   * The cast in the overload below relies on the view having been inflated from
   * fragment_layer_object_details.
   */
  @NonNull
  public static FragmentLayerObjectDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLayerObjectDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentLayerObjectDetailsBinding)bind(component, view, R.layout.fragment_layer_object_details);
  }
}

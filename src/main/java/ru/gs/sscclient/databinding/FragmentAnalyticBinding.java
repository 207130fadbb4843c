/*
 * Exposes the views of the fragment_analytic layout as final fields and offers static ways to get
 * an instance. inflate builds the view tree from R.layout.fragment_analytic through
 * ViewDataBinding.inflateInternal, while bind wraps a tree already inflated from that layout. The
 * public forms without a component pass DataBindingUtil's default component to the deprecated
 * forms that take one. The class declares no bindable variables or setters, so after creation it
 * only gives access to views.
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

import ru.gs.sscclient.R;

/**
 * Binding for fragment_analytic: the analytics screen's toolbar, filter drawer, progress and error views and the content container.
 */
public abstract class FragmentAnalyticBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageButton cancel;

  @NonNull
  public final android.widget.FrameLayout drawerInAnalyticFragment;

  @NonNull
  public final androidx.drawerlayout.widget.DrawerLayout drawerLayoutInAnalyticFragment;

  @NonNull
  public final android.widget.TextView error;

  @NonNull
  public final com.google.android.material.floatingactionbutton.FloatingActionButton filterFloatingBt;

  @NonNull
  public final android.widget.LinearLayout fragmentAnalyticContent;

  @NonNull
  public final android.widget.FrameLayout mainLayoutInAnalyticFragment;

  @NonNull
  public final android.widget.LinearLayout progress;

  @NonNull
  public final android.widget.TextView progressCount;

  @NonNull
  public final android.widget.TextView progressText;

  @NonNull
  public final android.widget.Button refresh;

  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  @NonNull
  public final android.widget.ViewAnimator viewAnimator;

  /**
   * Stores views a subclass has already found, one per field, each assigned once. The local field
   * count goes to ViewDataBinding, which uses it to size its slots for observed fields.
   */
  protected FragmentAnalyticBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageButton cancel, android.widget.FrameLayout drawerInAnalyticFragment, androidx.drawerlayout.widget.DrawerLayout drawerLayoutInAnalyticFragment, android.widget.TextView error, com.google.android.material.floatingactionbutton.FloatingActionButton filterFloatingBt, android.widget.LinearLayout fragmentAnalyticContent, android.widget.FrameLayout mainLayoutInAnalyticFragment, android.widget.LinearLayout progress, android.widget.TextView progressCount, android.widget.TextView progressText, android.widget.Button refresh, androidx.appcompat.widget.Toolbar toolbar, android.widget.ViewAnimator viewAnimator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancel = cancel;
    this.drawerInAnalyticFragment = drawerInAnalyticFragment;
    this.drawerLayoutInAnalyticFragment = drawerLayoutInAnalyticFragment;
    this.error = error;
    this.filterFloatingBt = filterFloatingBt;
    this.fragmentAnalyticContent = fragmentAnalyticContent;
    this.mainLayoutInAnalyticFragment = mainLayoutInAnalyticFragment;
    this.progress = progress;
    this.progressCount = progressCount;
    this.progressText = progressText;
    this.refresh = refresh;
    this.toolbar = toolbar;
    this.viewAnimator = viewAnimator;
  }

  @NonNull
  public static FragmentAnalyticBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAnalyticBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the new tree is added to root. With false, root only supplies layout
    // params and the caller adds the view itself.
    return ViewDataBinding.<FragmentAnalyticBinding>inflateInternal(inflater, R.layout.fragment_analytic, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAnalyticBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAnalyticBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the tree is never attached, and the root view's own layout attributes
    // are not resolved against a parent.
    return ViewDataBinding.<FragmentAnalyticBinding>inflateInternal(inflater, R.layout.fragment_analytic, null, false, component);
  }

  public static FragmentAnalyticBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAnalyticBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from fragment_analytic, since that layout
    // id is passed to the inherited bind.
    return (FragmentAnalyticBinding)bind(component, view, R.layout.fragment_analytic);
  }
}

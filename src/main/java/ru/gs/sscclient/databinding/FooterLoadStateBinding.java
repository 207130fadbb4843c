/*
 * Gives typed access to the views of the footer_load_state layout: a progress bar, an error layout
 * with its message text, and retry and more buttons. Static inflate overloads create the view tree
 * through ViewDataBinding.inflateInternal, filling in DataBindingUtil's default component when
 * none is given. bind attaches to a view tree already inflated from that layout. No bindable
 * variables are declared, so callers set view state directly through the fields.
 */
package ru.gs.sscclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.gs.sscclient.R;

public abstract class FooterLoadStateBinding extends ViewDataBinding {
  @NonNull
  public final Button buttonMore;

  @NonNull
  public final Button buttonRetry;

  @NonNull
  public final LinearLayoutCompat errorLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView textViewError;

  /**
   * Stores each view it receives in its final field. The base class keeps the component, the root
   * and the local field count.
   */
  protected FooterLoadStateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button buttonMore, Button buttonRetry, LinearLayoutCompat errorLayout, ProgressBar progressBar,
      TextView textViewError) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonMore = buttonMore;
    this.buttonRetry = buttonRetry;
    this.errorLayout = errorLayout;
    this.progressBar = progressBar;
    this.textViewError = textViewError;
  }

  @NonNull
  public static FooterLoadStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FooterLoadStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload ends here or in the parentless variant below, and both are keyed on
    // R.layout.footer_load_state.
    return ViewDataBinding.<FooterLoadStateBinding>inflateInternal(inflater, R.layout.footer_load_state, root, attachToRoot, component);
  }

  @NonNull
  public static FooterLoadStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FooterLoadStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToRoot false mean the returned root is not added to any ViewGroup,
    // so the caller must attach it.
    return ViewDataBinding.<FooterLoadStateBinding>inflateInternal(inflater, R.layout.footer_load_state, null, false, component);
  }

  public static FooterLoadStateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FooterLoadStateBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from footer_load_state.
    return (FooterLoadStateBinding)bind(component, view, R.layout.footer_load_state);
  }
}

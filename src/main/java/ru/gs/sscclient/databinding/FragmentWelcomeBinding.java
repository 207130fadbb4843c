/*
 * Declares the typed views and the single bindable variable, bindingViewModel, for the welcome
 * layout, plus static inflate and bind entry points. The overloads without a component argument
 * fetch the default binding component and delegate to the deprecated overloads that take it
 * explicitly. Those overloads inflate or bind R.layout.fragment_welcome and return the result as
 * this type. The setter is abstract, so storing the view model and scheduling a rebind fall to a
 * subclass.
 */
package ru.gs.sscclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.gs.sscclient.R;
import ru.gs.sscclient.ui.welcome.WelcomeViewModel;

public abstract class FragmentWelcomeBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar downloadingBar;

  @NonNull
  public final ImageView imageView1;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView textView4;

  /**
   * Read back unchanged by getBindingViewModel, which can therefore return null.
   */
  @Bindable
  protected WelcomeViewModel mBindingViewModel;

  /**
   * The four views must be passed in this order and already cast. They are kept as final fields so
   * callers can reach them directly.
   */
  protected FragmentWelcomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar downloadingBar, ImageView imageView1, ScrollView scrollView, TextView textView4) {
    super(_bindingComponent, _root, _localFieldCount);
    this.downloadingBar = downloadingBar;
    this.imageView1 = imageView1;
    this.scrollView = scrollView;
    this.textView4 = textView4;
  }

  public abstract void setBindingViewModel(@Nullable WelcomeViewModel viewModel);

  @Nullable
  public WelcomeViewModel getBindingViewModel() {
    return mBindingViewModel;
  }

  @NonNull
  public static FragmentWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout parameters and the inflated layout
    // stays detached.
    return ViewDataBinding.<FragmentWelcomeBinding>inflateInternal(inflater, R.layout.fragment_welcome, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root the layout is inflated detached, so the caller attaches the returned
    // binding's root itself.
    return ViewDataBinding.<FragmentWelcomeBinding>inflateInternal(inflater, R.layout.fragment_welcome, null, false, component);
  }

  @NonNull
  public static FragmentWelcomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentWelcomeBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing view as the root of fragment_welcome and casts the result to this type.
    return (FragmentWelcomeBinding)bind(component, view, R.layout.fragment_welcome);
  }
}

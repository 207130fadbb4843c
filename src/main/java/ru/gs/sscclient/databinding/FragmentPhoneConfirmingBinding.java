/*
 * Binding holder for the phone-confirmation screen. It keeps final references to the code input,
 * timer, progress bar, switcher and the two clickable text views, plus one
 * PhoneConfirmingViewModel variable. Instances come from inflate or bind against
 * R.layout.fragment_phone_confirming. setViewModel is abstract, and the implementing class turns
 * the model into view updates and click forwarding.
 */
package ru.gs.sscclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.gs.sscclient.R;
import ru.gs.sscclient.ui.signin.phoneconfirming.PhoneConfirmingViewModel;

public abstract class FragmentPhoneConfirmingBinding extends ViewDataBinding {
  @NonNull
  public final TextInputEditText codeEditText;

  @NonNull
  public final TextInputLayout codeEditTextLayout;

  @NonNull
  public final TextView noCodeBtn;

  @NonNull
  public final FrameLayout phoneEnteringContainerParent;

  @NonNull
  public final ViewSwitcher phoneEnteringSwitcher;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView reportAboutProblem;

  @NonNull
  public final TextView smsSendingDesc;

  @NonNull
  public final TextView timerTv;

  /**
   * Null until setViewModel runs; getViewModel returns it unchanged.
   */
  @Bindable
  protected PhoneConfirmingViewModel mViewModel;

  /**
   * Views arrive by position, and four are TextViews, so only the argument order decides which
   * field gets which view.
   */
  protected FragmentPhoneConfirmingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextInputEditText codeEditText, TextInputLayout codeEditTextLayout,
      TextView noCodeBtn, FrameLayout phoneEnteringContainerParent,
      ViewSwitcher phoneEnteringSwitcher, ProgressBar progressBar, TextView reportAboutProblem,
      TextView smsSendingDesc, TextView timerTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.codeEditText = codeEditText;
    this.codeEditTextLayout = codeEditTextLayout;
    this.noCodeBtn = noCodeBtn;
    this.phoneEnteringContainerParent = phoneEnteringContainerParent;
    this.phoneEnteringSwitcher = phoneEnteringSwitcher;
    this.progressBar = progressBar;
    this.reportAboutProblem = reportAboutProblem;
    this.smsSendingDesc = smsSendingDesc;
    this.timerTv = timerTv;
  }

  public abstract void setViewModel(@Nullable PhoneConfirmingViewModel viewModel);

  @Nullable
  public PhoneConfirmingViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default DataBindingComponent, which is null unless one was registered with
   * DataBindingUtil.
   */
  @NonNull
  public static FragmentPhoneConfirmingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPhoneConfirmingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentPhoneConfirmingBinding>inflateInternal(inflater, R.layout.fragment_phone_confirming, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must place the root view.
   */
  @NonNull
  public static FragmentPhoneConfirmingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPhoneConfirmingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentPhoneConfirmingBinding>inflateInternal(inflater, R.layout.fragment_phone_confirming, null, false, component);
  }

  /**
   * Wraps a view already inflated from fragment_phone_confirming, such as a fragment's view.
   */
  @NonNull
  public static FragmentPhoneConfirmingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPhoneConfirmingBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentPhoneConfirmingBinding)bind(component, view, R.layout.fragment_phone_confirming);
  }
}

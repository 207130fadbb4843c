/*
 * Declares the binding for the fragment_auth_with_password layout: typed fields for the login and
 * password inputs, the continue button with its container and progress bar, and the surrounding
 * text and container. Four bindable variables hold the server address string, the
 * AuthWithPasswordViewModel, and the current login and password text. Their setters are abstract,
 * so the concrete subclass stores each value and schedules a rebind, while the getters return what
 * was stored. Static inflate and bind methods create or attach to the layout using the caller's
 * component or DataBindingUtil's default one.
 */
package ru.gs.sscclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;

import ru.gs.sscclient.R;
import ru.gs.sscclient.ui.signin.authwithpassword.AuthWithPasswordViewModel;

public abstract class FragmentAuthWithPasswordBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout continueButtonContainer;

  @NonNull
  public final TextView enterLoginAndPasswordTv;

  @NonNull
  public final TextInputEditText loginEt;

  @NonNull
  public final Button loginWithPasswordContinueBt;

  @NonNull
  public final ProgressBar loginWithPasswordProgressBar;

  @NonNull
  public final TextInputEditText passwordEt;

  @NonNull
  public final LinearLayout phoneEnteringContainerParent;

  /**
   * May be null. It is read through getServerUrl and set only via the abstract setter.
   */
  @Bindable
  protected String mServerUrl;

  @Bindable
  protected AuthWithPasswordViewModel mViewModel;

  /**
   * mLoginInput and mPasswordInput hold the text last given to their setters. The getters return
   * those values, not a fresh read of loginEt or passwordEt.
   */
  @Bindable
  protected String mLoginInput;

  @Bindable
  protected String mPasswordInput;

  /**
   * Views arrive from the subclass in this parameter order and are kept in the final fields, while
   * _localFieldCount goes to ViewDataBinding.
   */
  protected FragmentAuthWithPasswordBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout continueButtonContainer, TextView enterLoginAndPasswordTv,
      TextInputEditText loginEt, Button loginWithPasswordContinueBt,
      ProgressBar loginWithPasswordProgressBar, TextInputEditText passwordEt,
      LinearLayout phoneEnteringContainerParent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.continueButtonContainer = continueButtonContainer;
    this.enterLoginAndPasswordTv = enterLoginAndPasswordTv;
    this.loginEt = loginEt;
    this.loginWithPasswordContinueBt = loginWithPasswordContinueBt;
    this.loginWithPasswordProgressBar = loginWithPasswordProgressBar;
    this.passwordEt = passwordEt;
    this.phoneEnteringContainerParent = phoneEnteringContainerParent;
  }

  /**
   * Each abstract setter leaves storing the value and any rebind to the subclass. The getters here
   * only read the protected fields.
   */
  public abstract void setServerUrl(@Nullable String serverUrl);

  @Nullable
  public String getServerUrl() {
    return mServerUrl;
  }

  public abstract void setViewModel(@Nullable AuthWithPasswordViewModel viewModel);

  @Nullable
  public AuthWithPasswordViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setLoginInput(@Nullable String loginInput);

  @Nullable
  public String getLoginInput() {
    return mLoginInput;
  }

  public abstract void setPasswordInput(@Nullable String passwordInput);

  @Nullable
  public String getPasswordInput() {
    return mPasswordInput;
  }

  @NonNull
  public static FragmentAuthWithPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAuthWithPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All inflate overloads end in inflateInternal keyed on R.layout.fragment_auth_with_password.
    return ViewDataBinding.<FragmentAuthWithPasswordBinding>inflateInternal(inflater, R.layout.fragment_auth_with_password, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAuthWithPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAuthWithPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Builds the tree without a parent, so the caller must add the root view itself.
    return ViewDataBinding.<FragmentAuthWithPasswordBinding>inflateInternal(inflater, R.layout.fragment_auth_with_password, null, false, component);
  }

  public static FragmentAuthWithPasswordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAuthWithPasswordBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from fragment_auth_with_password.
    return (FragmentAuthWithPasswordBinding)bind(component, view, R.layout.fragment_auth_with_password);
  }
}

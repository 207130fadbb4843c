/*
 * Exposes the views of fragment_change_server and two bindable variables: a ChangeServerViewModel
 * and a TextWatcher. The views are the progress bar, the continue and public-servers buttons, and
 * the server text field with its layout. The setters are abstract, so an implementing subclass
 * decides how a new value reaches the views, while the getters here return the stored field.
 * inflate and bind default the component from DataBindingUtil and hand
 * R.layout.fragment_change_server to ViewDataBinding.
 */
package ru.gs.sscclient.databinding;

import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import ru.gs.sscclient.R;
import ru.gs.sscclient.ui.signin.changeserver.serverchoose.ChangeServerViewModel;

public abstract class FragmentChangeServerBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar changeServerProgressBar;

  @NonNull
  public final Button continueButton;

  @NonNull
  public final Button publicServersButton;

  @NonNull
  public final TextInputEditText serverEnterEditText;

  @NonNull
  public final TextInputLayout serverInputLayout;

  /**
   * Protected so that the subclass setter can store the value. getViewModel returns it as is,
   * which is null until a setter has run.
   */
  @Bindable
  protected ru.gs.sscclient.ui.signin.changeserver.serverchoose.ChangeServerViewModel mViewModel;

  /**
   * Like mViewModel, this is read back by getWatcher. How it is hooked to the text field is left
   * to the subclass setter.
   */
  @Bindable
  protected android.text.TextWatcher mWatcher;

  /**
   * Each view is assigned once from the subclass constructor. The field count is passed on to
   * ViewDataBinding for its observed slots.
   */
  protected FragmentChangeServerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar changeServerProgressBar,
      Button continueButton,
      Button publicServersButton,
      TextInputEditText serverEnterEditText,
      TextInputLayout serverInputLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.changeServerProgressBar = changeServerProgressBar;
    this.continueButton = continueButton;
    this.publicServersButton = publicServersButton;
    this.serverEnterEditText = serverEnterEditText;
    this.serverInputLayout = serverInputLayout;
  }

  public abstract void setViewModel(@Nullable ru.gs.sscclient.ui.signin.changeserver.serverchoose.ChangeServerViewModel viewModel);

  @Nullable
  public ru.gs.sscclient.ui.signin.changeserver.serverchoose.ChangeServerViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setWatcher(@Nullable android.text.TextWatcher watcher);

  @Nullable
  public android.text.TextWatcher getWatcher() {
    return mWatcher;
  }

  @NonNull
  public static FragmentChangeServerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentChangeServerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated tree is added to root or only takes layout params
    // from it.
    return ViewDataBinding.<FragmentChangeServerBinding>inflateInternal(inflater, R.layout.fragment_change_server, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentChangeServerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentChangeServerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the tree is returned unattached and its root layout attributes are not
    // resolved against a parent.
    return ViewDataBinding.<FragmentChangeServerBinding>inflateInternal(inflater, R.layout.fragment_change_server, null, false, component);
  }

  public static FragmentChangeServerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentChangeServerBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from fragment_change_server, whose id is
    // passed to the inherited bind.
    return (FragmentChangeServerBinding)bind(component, view, R.layout.fragment_change_server);
  }
}

/*
 * Declares the binding for the fragment_invite_mail layout. It holds final references to six of
 * the layout's views and five bindable values: a message, button text, a dep id, an error flag and
 * an InviteMailViewModel. Each value has a getter here and an abstract setter that the subclass
 * implements to mark the value dirty and schedule a rebind. Instances come from the static inflate
 * and bind methods, which go through ViewDataBinding with the fragment_invite_mail layout id.
 */
package ru.gs.sscclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.gs.sscclient.R;
import ru.gs.sscclient.ui.signin.invitemail.InviteMailViewModel;

public abstract class FragmentInviteMailBinding extends ViewDataBinding {

  @NonNull
  public final Group activityInviteMailGroup;

  @NonNull
  public final ProgressBar activityInviteMailProgressBar;

  @NonNull
  public final TextView depIdTv;

  @NonNull
  public final Button inviteMailContinueBt;

  @NonNull
  public final TextView inviteMailTv;

  @NonNull
  public final ImageView mailIv;

  @Bindable
  protected String mButtonText;

  @Bindable
  protected String mDepId;

  /**
   * Primitive, so it reads false until setIsError is called, whereas the String fields start as
   * null.
   */
  @Bindable
  protected boolean mIsError;

  @Bindable
  protected String mMessage;

  @Bindable
  protected InviteMailViewModel mViewModel;

  /**
   * The views arrive already cast. The local field count tells the base class how many observable
   * fields the subclass will register.
   */
  protected FragmentInviteMailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Group activityInviteMailGroup, ProgressBar activityInviteMailProgressBar, TextView depIdTv,
      Button inviteMailContinueBt, TextView inviteMailTv, ImageView mailIv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activityInviteMailGroup = activityInviteMailGroup;
    this.activityInviteMailProgressBar = activityInviteMailProgressBar;
    this.depIdTv = depIdTv;
    this.inviteMailContinueBt = inviteMailContinueBt;
    this.inviteMailTv = inviteMailTv;
    this.mailIv = mailIv;
  }

  public abstract void setViewModel(@Nullable InviteMailViewModel viewModel);

  @Nullable
  public InviteMailViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Takes a primitive, so any boxed value passed in must be non-null.
   */
  public abstract void setIsError(boolean isError);

  public boolean getIsError() {
    return mIsError;
  }

  public abstract void setButtonText(@Nullable String buttonText);

  @Nullable
  public String getButtonText() {
    return mButtonText;
  }

  public abstract void setMessage(@Nullable String message);

  @Nullable
  public String getMessage() {
    return mMessage;
  }

  public abstract void setDepId(@Nullable String depId);

  @Nullable
  public String getDepId() {
    return mDepId;
  }

  @NonNull
  public static FragmentInviteMailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent held by DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentInviteMailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the new view is left
    // detached.
    return ViewDataBinding.<FragmentInviteMailBinding>inflateInternal(inflater, R.layout.fragment_invite_mail, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentInviteMailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentInviteMailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the inflated view is detached and has no parent layout
    // parameters.
    return ViewDataBinding.<FragmentInviteMailBinding>inflateInternal(inflater, R.layout.fragment_invite_mail, null, false, component);
  }

  @NonNull
  public static FragmentInviteMailBinding bind(@NonNull View view) {
    // Wraps a view that was already inflated from fragment_invite_mail rather than inflating a new
    // one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentInviteMailBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves the binding for this layout id on the view and casts it to this type.
    return (FragmentInviteMailBinding)bind(component, view, R.layout.fragment_invite_mail);
  }
}
